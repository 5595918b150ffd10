/*
 * Turns the verification page's result into one VerifyCallback call. On RESULT_OK, a code of 1 (a
 * missing code reads as 2) reports success with the auth code, which is null if absent. Any other
 * code reports onVerifyFailed with the error code and the channel, both defaulting to 0.
 */
package com.kf.universal.open;

import android.app.Activity;
import android.content.Intent;

import com.kf.universal.base.router.Router;
import com.kf.universal.open.callback.VerifyCallback;

final class VerifyResultListener implements Router.ActivityResultCallback {

    final VerifyCallback callback;

    VerifyResultListener(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int result, Intent intent) {
        if (result == Activity.RESULT_OK) {
            int code = intent.getIntExtra("code", 2);
            int channel = intent.getIntExtra("key_channel_id", 0);
            if (code == 1) {
                String authCode = intent.getStringExtra("key_auth_code");
                callback.onVerifySuccess(channel, authCode);
            } else {
                int errorCode = intent.getIntExtra("key_error_code", 0);
                callback.onVerifyFailed(channel, errorCode);
            }
        } else {
            // For any non-OK result the intent is not read at all, and both the channel and the
            // error code are reported as -1.
            callback.onVerifyFailed(-1, -1);
        }
    }
}
