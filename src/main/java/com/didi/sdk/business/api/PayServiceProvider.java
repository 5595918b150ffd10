/*
 * Declares one payment call, which takes the channel and prepay data as a JSONObject and reports
 * the outcome through PayCallback's success or failure method.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Payments the driver makes in the app.
 */
public interface PayServiceProvider {

    /**
     * Pays with the channel of params ("channel") and the pay data its prepay gave ("payString",
     * "wxParams"); the callback hears how it ended.
     */
    void pay(Activity activity, JSONObject params, PayCallback callback);

    /** Told how a payment ended. */
    interface PayCallback {
        void onPaySuccess();

        void onPayFail();
    }
}
