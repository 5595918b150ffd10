/*
 * Turns the result of a payment page started from a fragment into a PrepayCallback call, so that
 * exactly one of onSuccess or onFailed fires for each result.
 */
package com.kf.universal.open;

import android.app.Activity;
import android.content.Intent;

import com.kf.universal.base.router.Router;
import com.kf.universal.open.callback.PrepayCallback;

final class PayFragmentResultListener implements Router.ActivityResultCallback {

    final PrepayCallback callback;

    PayFragmentResultListener(PrepayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int result, Intent intent) {
        if (result == Activity.RESULT_OK) {
            // The default of 2 sends a result without a code to onFailed; only code 1 reaches
            // onSuccess.
            int code = intent.getIntExtra("code", 2);
            if (code == 1) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        } else {
            callback.onFailed();
        }
    }
}
