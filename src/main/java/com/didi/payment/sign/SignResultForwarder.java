/*
 * Adapts the payment SDK's page callback to SignResultCallback, passing the message and map
 * through unchanged and turning the SDK result code into its integer value.
 */
package com.didi.payment.sign;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;

import java.util.Map;

final class SignResultForwarder implements FinPayPageSDK.PageCallBack {

    final SignPageLauncher.SignResultCallback callback;

    SignResultForwarder(SignPageLauncher.SignResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(FinPaySDKCode finPaySDKCode, String s, Map map) {
        // With no callback, the SDK result is silently dropped.
        if (callback != null) {
            callback.onResult(finPaySDKCode.getCode(), s, map);
        }
    }
}
