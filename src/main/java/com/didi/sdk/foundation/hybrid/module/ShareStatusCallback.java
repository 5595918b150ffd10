/*
 * Reports the outcome of a share request to the hybrid page as a JSON object with a numeric
 * "status", but only while the given activity is still valid.
 */
package com.didi.sdk.foundation.hybrid.module;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ShareServiceProvider;

import org.json.JSONObject;

class ShareStatusCallback implements ShareServiceProvider.ShareCallback {

    final com.didi.onehybrid.ninetysixgzeaa.JsCallback callback;
    final FragmentActivity activity;

    ShareStatusCallback(FragmentActivity activity,
                        com.didi.onehybrid.ninetysixgzeaa.JsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int i, int j) {
        // Error and failure both map to status 1, success maps to 0 and cancel to 2. The int
        // arguments do not affect the status.
        this.notifyStatus(1);
    }

    @Override
    public void onSuccess(int i) {
        this.notifyStatus(0);
    }

    @Override
    public void onFail(int i) {
        this.notifyStatus(1);
    }

    @Override
    public void onCancel(int i) {
        notifyStatus(2);
    }

    // Reports the share status to the page unless the activity is already gone
    private void notifyStatus(int status) {
        if (!com.didi.sdk.tools.utils.ActivityUtil.isActivityInvalid(activity)) {
            JSONObject j = new JSONObject();
            try {
                // If put fails, the callback still receives the empty object.
                j.put("status", status);
            } catch (Exception ignore) {
            }
            callback.apply(j);
        }
    }
}
