/*
 * Turns the web activity's result into a RouteCallback call: RESULT_OK gives success true and any
 * other code false, each passing the params IntentUtils extracts from the returned intent; a null
 * callback means the result is ignored.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.utils.IntentUtils;

class WebResultCallback implements ActivityRouter.ActivityResultCallback {
    final WebRouteHandler handler;
    final RouteCallback callback;

    WebResultCallback(final WebRouteHandler handler, final RouteCallback callback) {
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
