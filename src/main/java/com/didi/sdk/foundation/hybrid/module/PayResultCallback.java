/*
 * Turns the pay service's success or failure callback into a JSON reply for the hybrid page, sent
 * through the stored JS callback. Both outcomes go through sendResult.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.PayServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback implements PayServiceProvider.PayCallback {

    final com.didi.onehybrid.ninetysixgzeaa.JsCallback callback;
    final PayModule payModule;

    PayResultCallback(PayModule bridgeModule, com.didi.onehybrid.ninetysixgzeaa.JsCallback jsCallback) {
        payModule = bridgeModule;
        callback = jsCallback;
    }

    @Override
    public void onPaySuccess() {
        sendResult(true);
    }

    @Override
    public void onPayFail() {
        sendResult(false);
    }

    private void sendResult(boolean success) {
        try {
            JSONObject object = new JSONObject();
            // Code 0 means success and -1 means failure. A null callback or a JSON error means no
            // reply is sent.
            object.put("code", success ? 0 : -1);
            if (callback != null) {
                callback.apply(object);
            }
        } catch (JSONException e) {
        }
    }
}
