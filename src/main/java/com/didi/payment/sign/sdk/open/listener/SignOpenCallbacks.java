/*
 * A single callback reporting an integer result together with action type and bindOk strings.
 */
package com.didi.payment.sign.sdk.open.listener;

public interface SignOpenCallbacks {
    void onResult(int result, String actionType, String bindOk);
}
