/*
 * Turns an activity result into a RouteCallback call: RESULT_OK gives success true and any other
 * result code false, each passing the params IntentUtils extracts from the returned intent.
 * Nothing happens when the callback is null.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.utils.IntentUtils;

class ActionResultCallback implements ActivityRouter.ActivityResultCallback {
    final ActionRouteHandler handler;
    final RouteCallback callback;

    ActionResultCallback(final ActionRouteHandler handler, final RouteCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (null != callback) {
            if (Activity.RESULT_OK == resultCode) {
                callback.onResult(true, IntentUtils.extractParams(data));
            } else {
                callback.onResult(false, IntentUtils.extractParams(data));
            }
        }
    }
}
