package com.didi.sdk.business.api;

/**
 * Payments the driver makes in the app.
 */
public interface PayServiceProvider {

    /** Told how a payment ended. */
    interface PayCallback {
        void onPaySuccess();

        void onPayFail();
    }
}
