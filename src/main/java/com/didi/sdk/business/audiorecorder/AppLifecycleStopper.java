/*
 * Stops the record controller when an activity is created that ActivityService reports as a
 * serving activity. Creating any other activity has no effect.
 */
package com.didi.sdk.business.audiorecorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.AppLifecycleCallbacks;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class AppLifecycleStopper extends AppLifecycleCallbacks {

    final RecordController controller;

    AppLifecycleStopper(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!ActivityService.getInstance().isServingActivity(activity)) {
            return;
        }
        AudioLogger.log("RecordController -> registerAppLifecycleListener stopRecord");
        this.controller.stopRecord();
    }
}
