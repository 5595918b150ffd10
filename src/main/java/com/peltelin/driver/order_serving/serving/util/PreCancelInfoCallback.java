/*
 * Acts on the pre-cancel reply for one order by taking one of three paths. A reassign offer opens
 * CancelConfirmActivity on the top activity. A direct-cancel flag requests cancel info at once.
 * Otherwise a popup, if present, is voiced and shown as a two-button dialog handled by
 * PreCancelDialogCallback. Failed requests and replies with nonzero errno or no data only toast.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.ToastUtil2;

/**
 * Pre-cancel callback: the pre-cancel request returns a popup to confirm/deny cancellation.
 */
final class PreCancelInfoCallback implements NetCallback<PreCancelInfoResponse> {

    final String  orderId;
    final Context context;

    PreCancelInfoCallback(String orderId, Context context) {
        this.orderId = orderId;
        this.context = context;
    }

    @Override
    public void onFailure(String event, BaseNetResponse error) {
        if (error != null) {
            ToastUtil2.show(error.errmsg);
        }
    }

    @Override
    public void onSuccess(String event, PreCancelInfoResponse response) {
        // Errno 0 with null data is treated as a failure as well and toasts errmsg.
        if (response == null || response.errno != 0 || response.data == null) {
            if (response != null) {
                ToastUtil2.show(response.errmsg);
            }
            return;
        }

        // Reassignment is checked first, so it wins even when direct cancel or popInfo is also
        // set.
        if (response.data.reassignInfo != null) {
            // Reassignment offered: route to the cancel-confirm page.
            CancelConfirmActivity.actionStart(
                    BaseRawActivity.getTopActivity(), orderId, response.data.reassignInfo);
            return;
        }

        if (response.data.isDirectCancel()) {
            OrderServingRequests.requestCancelInfo(orderId, null, null);
        } else if (response.data.popInfo != null) {
            if (!TextUtils.isEmpty(response.data.popInfo.playTxt)) {
                SpeechService.getInstance().speak(response.data.popInfo.playTxt);
            }
            // The return button has type 2 and the highlighted confirm button type 1. The dialog
            // callback keeps this instance to reach orderId.
            DialogService.getInstance().showDialog(context,
                    new DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(response.data.popInfo.mainText)
                            .setMessage(response.data.popInfo.subText)
                            .setTitleColor("#FF3230")
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(context.getString(R.string.cancel_btn_return))
                                    .build())
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(1)
                                    .setText(context.getString(R.string.cancel_btn_confirm))
                                    .setHighlight(true)
                                    .build())
                            .build(),
                    new PreCancelDialogCallback(this, response));
            // The show event uses the same main text as the click events, so they can be matched.
            EventTracker.trackPopShow(response.data.popInfo.mainText);
        }
    }
}
