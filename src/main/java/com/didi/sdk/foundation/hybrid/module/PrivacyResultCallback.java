/*
 * Maps each privacy dialog outcome to a status code and sends it to JavaScript as JSON with a
 * single status string. Agree gives 0, disagree or closing gives 1, and fail, error and privacy
 * error give 2. Showing the dialog sends nothing.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.app.Dialog;

import com.didi.sdk.business.api.PrivacyServiceProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.HybridHelper;

class PrivacyResultCallback implements PrivacyServiceProvider.PrivacyCallback {
    final BusinessModule businessModule;
    final JsCallback jsCallback;

    PrivacyResultCallback(BusinessModule businessModule, JsCallback jsCallback) {
        this.businessModule = businessModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onDialogShow(Dialog dialog, String str, PrivacyServiceProvider.PrivacyInfo privacyInfo) {
    }

    @Override
    public void onAgree(String str, PrivacyServiceProvider.PrivacyInfo privacyInfo) {
        sendStatus(0);
    }

    @Override
    public void onFail(String str, PrivacyServiceProvider.PrivacyInfo privacyInfo) {
        sendStatus(2);
    }

    @Override
    public void onDisagree(String str, PrivacyServiceProvider.PrivacyInfo privacyInfo) {
        sendStatus(1);
    }

    @Override
    public void onError(String str, PrivacyServiceProvider.PrivacyInfo privacyInfo) {
        sendStatus(2);
    }

    @Override
    public void onPrivacyClosed(String str) {
        sendStatus(1);
    }

    @Override
    public void onPrivacyError(String str) {
        sendStatus(2);
    }

    /**
     * Logs before and after the liveness check, so a missing second log line shows that the reply
     * was dropped because the activity was not alive.
     */
    private void sendStatus(int i) {
        HybridHelper.log("BusinessModule showPrivacy callback: " + i);
        if (this.businessModule.isActivityAlive("showPrivacy")) {
            HybridHelper.log("BusinessModule showPrivacy callback2: " + i);
            Map hashMap = new HashMap();
            // The code is sent as a string, not a number; for example, an error gives status "2".
            hashMap.put("status", String.valueOf(i));
            this.jsCallback.apply(new JSONObject(hashMap));
        }
    }
}
