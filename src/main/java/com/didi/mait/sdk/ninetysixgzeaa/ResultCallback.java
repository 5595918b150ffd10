/*
 * Callback interface that hands a single result value back to its caller.
 */
package com.didi.mait.sdk.ninetysixgzeaa;

public interface ResultCallback<T> {
    void onResult(T data);
}
