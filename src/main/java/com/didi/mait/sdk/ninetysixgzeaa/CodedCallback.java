/*
 * Callback interface delivering a result together with an integer state code.
 */
package com.didi.mait.sdk.ninetysixgzeaa;

public interface CodedCallback<T> {
    void onResult(int stateCode, T result);
}
