/*
 * Turns verification outcomes into the hosting activity's result Intent. Success stores code 1
 * with the auth code and channel id, and failure stores code 2 with the error code and channel id.
 * Both use RESULT_OK, so callers must read the code extra to tell them apart.
 */
package com.kf.universal.auth.feature.verify.activity;

import android.app.Activity;
import android.content.Intent;

import com.kf.universal.open.callback.VerifyCallback;

class ActivityVerifyCallback implements VerifyCallback {

    final UniversalVerifyActivity activity;

    ActivityVerifyCallback(UniversalVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess(int channelId, String authCode) {
        Intent intent = new Intent();
        intent.putExtra("code", 1);
        intent.putExtra("key_auth_code", authCode);
        intent.putExtra("key_channel_id", channelId);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onVerifyFailed(int channelId, int errCode) {
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        intent.putExtra("key_error_code", errCode);
        intent.putExtra("key_channel_id", channelId);
        activity.setResult(Activity.RESULT_OK, intent);
    }

}
