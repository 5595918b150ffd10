/*
 * Handles the reply to a cancel-info request for one order: it dismisses the loading on the given
 * activity and forwards the outcome to an optional outer callback. On errno 0 it speaks and toasts
 * any server-supplied text, then hands the order to CancelManager with fromServing set. Failures
 * and nonzero errno only toast the server message, so cancellation starts only after a successful
 * reply.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.cancel.CancelManager;
import com.peltelin.driver.order_serving.cancel.CancelParams;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;
import com.peltelin.driver.util.ToastUtil2;

final class CancelInfoCallback implements NetCallback<CancelInfoResponse> {

    final Activity    activity;
    final NetCallback callback;
    final String      orderId;

    CancelInfoCallback(Activity activity, NetCallback callback, String orderId) {
        this.activity = activity;
        this.callback = callback;
        this.orderId  = orderId;
    }

    @Override
    public void onFailure(String event, BaseNetResponse error) {
        LoadingService.getInstance().dismissLoading(activity);
        if (callback != null) {
            callback.onFailure(event, error);
        }
        if (error != null) {
            ToastUtil2.show(error.errmsg);
        }
    }

    @Override
    public void onSuccess(String event, CancelInfoResponse response) {
        // The outer callback hears every reply first, even one with a nonzero errno, before
        // loading is dismissed.
        if (callback != null) {
            callback.onSuccess(event, (Object) response);
        }

        LoadingService.getInstance().dismissLoading(activity);
        // A null response stops silently, while a nonzero errno toasts errmsg; neither starts a
        // cancel.
        if (response == null || response.errno != 0) {
            if (response != null) {
                ToastUtil2.show(response.errmsg);
            }
            return;
        }

        // Data is optional: errno 0 with null data still starts the cancel.
        if (response.data != null) {
            if (!TextUtils.isEmpty(response.data.playText)) {
                SpeechService.getInstance().speak(response.data.playText);
            }
            if (!TextUtils.isEmpty(response.data.toast)) {
                ToastUtil2.show(response.data.toast);
            }
        }

        CancelParams params = new CancelParams();
        params.orderId     = orderId;
        params.fromServing = true;
        CancelManager.getInstance().startCancel(params);
    }
}
