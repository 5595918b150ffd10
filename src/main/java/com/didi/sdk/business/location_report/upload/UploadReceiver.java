/*
 * Turns each upload alarm broadcast into a call to UploadServiceController.startUpload with the
 * broadcast's action and extras, but only while a user is logged in.
 */
package com.didi.sdk.business.location_report.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.location_report.LocationLogger;

/**
 * 接收坐标流上报定时器广播的Receiver
 */
public class UploadReceiver extends BroadcastReceiver {
    static final String TAG = "UploadReceiver -> ";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms that fire after logout are dropped here, before any upload thread is started.
        if (!LoginService.getInstance().isLoggedIn()) {
            LocationLogger.logWithTag(TAG, "取消触发坐标流上报.(未登录)");
            return;
        }

        if (intent != null) {
            String action = intent.getAction();
            LocationLogger.logWithTag(TAG, "触发定时坐标流上报. " + action);

            UploadServiceController.startUpload(action, intent.getExtras());
        }
    }
}
