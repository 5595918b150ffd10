/*
 * Adds plain success and failure notifications to the inherited result callback.
 */
package com.didi.payment.sign.sdk.open.listener;

public interface SignOpenListener extends SignOpenCallbacks {
    void onSuccess();

    void onFailure();
}
