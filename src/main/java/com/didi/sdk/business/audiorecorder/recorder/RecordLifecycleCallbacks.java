/*
 * Binds RecordModule to the main activity: its creation clears currentOrderId and its destruction
 * calls stopRecord, while all other activities are ignored.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.AppLifecycleCallbacks;

class RecordLifecycleCallbacks extends AppLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //重置oid
        if (ActivityService.getInstance().isMainActivity(activity)) {
            recordModule.currentOrderId = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityService.getInstance().isMainActivity(activity)) {
            // Recording stops only with the main activity, not when other activities are
            // destroyed.
            recordModule.stopRecord();
        }
    }

    final RecordModule recordModule;

    RecordLifecycleCallbacks(RecordModule recordModule) {
        this.recordModule = recordModule;
    }
}
