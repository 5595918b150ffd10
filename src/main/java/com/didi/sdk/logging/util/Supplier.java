/*
 * Defines a value source that is asked again on every get call, so callers must not cache the
 * result.
 */
package com.didi.sdk.logging.util;

/** Gives a value each time it is asked, so the value may change between calls. */
public interface Supplier<T> {
    T get();
}
