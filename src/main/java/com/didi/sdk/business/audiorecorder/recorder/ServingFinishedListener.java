/*
 * Each broadcast received, whatever its action or extras, records one tracking event with code 14
 * through trackReceive.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

/**
 * Only reports the broadcast to tracking; the module reference is unused here.
 */
class ServingFinishedListener extends BroadcastReceiver {
    final RecordModule recordModule;

    ServingFinishedListener(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TrackUtil.trackReceive();
    }
}
