/*
 * Runs location uploads one at a time on its own looper thread. enqueue posts the intent as a
 * message to an UploadHandler bound to this thread's looper. upload first starts the billing-point
 * upload, then, if a last location exists, sends it with the intent's action and either the
 * CollectInfo fields or a force flag. Results are only logged.
 */
package com.didi.sdk.business.location_report.upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.location_report.CollectInfo;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * 坐标流上报线程: runs the queued uploads one after another, each sending the stored billing points
 * and the driver's last location with the collected business state to the server.
 */
class UploadThread extends HandlerThread {
    private static final String TAG = "UploadThread -> ";
    static final String PATH = "dUploadCollectInfo/index";

    private final UploadHandler handler;
    /**
     * Looked up once, when the thread is built; the same uploader serves every upload on this
     * thread.
     */
    private final LocationUploader billingPoints = ServiceLoader.load(LocationUploader.class).get();

    UploadThread() {
        super("location-upload");
        // start() must come before getLooper(), which returns null for a thread that hasn't
        // started; reversing them leaves the handler without a looper.
        start();
        handler = new UploadHandler(this, getLooper());
    }

    void enqueue(Intent intent) {
        // The intent travels as the message's obj with what 0; a looper hands its messages to the
        // handler one after another.
        handler.obtainMessage(0, intent).sendToTarget();
    }

    void upload(Intent intent) {
        // the stored billing points go with every upload, whether or not there is a fix now
        billingPoints.upload();
        LocationServiceProvider.Location location = LocationService.getInstance().getLastLocation();
        // Without a last known location only the billing points go out for this intent, and the
        // skip is logged with its action.
        if (location == null) {
            LocationLogger.logWithTag(TAG, "无定位, 跳过上报. " + intent.getAction());
            return;
        }
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath(PATH)
                .setThreadType(ThreadType.WORKER)
                .addParam("action", intent.getAction())
                .addParam("lat", location.getLatitude())
                .addParam("lng", location.getLongitude())
                .addParam("accuracy", location.getAccuracy())
                .addParam("speed", location.getSpeed())
                .addParam("bearing", location.getBearing())
                .addParam("loc_time", location.getTime());
        Bundle extras = intent.getExtras();
        // getSerializable returns whatever was stored under the key; the instanceof check below
        // sends a missing or differently typed value to the force branch.
        Object info = extras == null ? null : extras.getSerializable("param_collect_info");
        if (info instanceof CollectInfo) {
            CollectInfo collectInfo = (CollectInfo) info;
            builder.addParam("biz_status", collectInfo.bizStatus)
                    .addParam("gps_source", collectInfo.gpsSource)
                    .addParam("s_status", collectInfo.sStatus)
                    .addParam("car_level", collectInfo.carLevel);
            // Order status and business id are added only when the collected info carries an
            // order.
            if (collectInfo.mOrder != null) {
                builder.addParam("order_status", collectInfo.mOrder.getStatus())
                        .addParam("business_id", collectInfo.mOrder.getBusinessId());
            }
        } else if (extras != null) {
            // Only when no CollectInfo came: a missing force key reads as false, so 0 is sent.
            builder.addParam("force", extras.getBoolean("force") ? 1 : 0);
        }
        // A failed upload is logged only; it isn't retried.
        NetClient.getInstance().send(builder.build(), new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(String path, BaseNetResponse response) {
                LocationLogger.logWithTag(TAG, "坐标流上报完成, errno=" + response.errno);
            }

            @Override
            public void onFailure(String path, BaseNetResponse response) {
                LocationLogger.logWithTag(TAG, "坐标流上报失败: " + response.errmsg);
            }
        });
    }
}
