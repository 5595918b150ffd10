/*
 * Receives any number of result values meant for the calling script.
 */
package com.didi.onehybrid.ninetysixgzeaa;

public interface JsCallback {
    void apply(Object... data);
}
