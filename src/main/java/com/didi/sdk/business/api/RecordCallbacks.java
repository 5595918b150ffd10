/*
 * Only holds the empty Callback type; the private constructor keeps the class from being made.
 */
package com.didi.sdk.business.api;

/**
 * The callbacks a recording callback may wrap; the recording service declares no calls of them yet.
 */
public final class RecordCallbacks {

    private RecordCallbacks() {
    }

    public interface Callback {
    }
}
