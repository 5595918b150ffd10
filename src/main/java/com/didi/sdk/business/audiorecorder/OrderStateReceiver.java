/*
 * Broadcast receiver that keeps the record controller's order in step with the serving manager.
 * When the record control module reports hasStateFlag2, it calls clearFlag32 and restarts
 * recording. The order is read from the manager rather than the intent, so the intent's contents
 * never matter. The broadcasts that reach it are chosen wherever it is registered.
 */
package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.serving.ServingManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.audiorecorder.recorder.RecordControlModule;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class OrderStateReceiver extends BroadcastReceiver {
    final RecordController recordController;

    OrderStateReceiver(RecordController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The order is refreshed on every broadcast; a null order leaves recording untouched.
        recordController.order = com.didi.sdk.business.api.serving.ServingManager.getInstance().getServingStatus();
        // Logged before the null check, so a missing order still shows up in the log.
        AudioLogger.log("RecordController -> " + "mOrderStateReceiver onReceive " + recordController.order + ", "
                + (recordController.order != null ? recordController.order.getOrderStatus() : null));
        if (recordController.order == null) {
            return;
        }
        // The module is fetched fresh from the helper on each broadcast rather than held by this
        // receiver.
        RecordControlModule module = AudioRecordHelper.getInstance().getRecordControlModule();
        if (module.hasStateFlag2()) {
            // Pending state is cleared before restarting so the restart starts from the new order.
            module.clearFlag32();
            recordController.startRecord();
        }
    }
}
