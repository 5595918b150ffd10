/*
 * Reacts to order-status broadcasts. It reads the serving status from the serving manager and
 * tracks the call setting of the helper's order. Once the record control module reports the
 * protocol confirmed, it restarts recording when the order id has changed. A broadcast for the
 * same order id leaves recording alone, so repeated status updates during one trip do not restart
 * the recorder.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class StatusReceiver extends BroadcastReceiver {
    final RecordModule recordModule;

    StatusReceiver(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Status comes from the order manager; a null status ends handling before any tracking or
        // recording change.
        OrderServingStatus status = ServingManager.getInstance().getServingStatus();

        AudioLogger.log("RecordModule -> ", "onReceive ACTION_ORDER_STATUS_CHANGED, " + " status = " + (status != null ? status.getOrderStatus() : -1));

        if (status == null) {
            AudioLogger.log("RecordModule -> ", "onReceive ACTION_ORDER_STATUS_CHANGED -> cancel");
            return;
        }

        // Tracked whether or not the protocol is confirmed.
        reportOrderStatus();

        if (AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed()) {
            updateRecordParams(status);
        }
    }

    private void reportOrderStatus() {
        // Reads the helper's order, not the status just fetched, so the tracked value can belong
        // to a different order than this broadcast's.
        OrderServingStatus servingStatus = AudioRecordHelper.getInstance().getOrder();
        // Reported only when the helper's serving status has a non-empty order id; the value is 1
        // with a call, otherwise -1.
        if (servingStatus != null && !TextUtils.isEmpty(servingStatus.getOrderId())) {
            TrackUtil.trackRecordEvent(5, String.valueOf(servingStatus.isCallEnabled() ? 1 : -1));
        }
    }

    private void updateRecordParams(OrderServingStatus status) {
        String orderId = status.getOrderId();

        // oid change, record last audio, and call startRecord
        if (!TextUtils.equals(recordModule.currentOrderId, orderId)) {
            AudioLogger.log("RecordModule -> ", "updateRecordParams oid = ", orderId);
            // The previous recording is stopped only if one is running and belonged to a non-empty
            // order id.
            if (recordModule.isRecording() && !TextUtils.isEmpty(recordModule.currentOrderId)) {
                recordModule.stopRecord();
            }
            // For example, A then B stops A's running recording, stores B, updates the speech
            // parameters from B's status and starts the controller.
            recordModule.currentOrderId = orderId;
            recordModule.updateSpeechDetectParams(status);
            // through the record controller, whose task a call pauses and the trip's end stops
            AudioRecordHelper.getInstance().startController();
        }
    }
}
