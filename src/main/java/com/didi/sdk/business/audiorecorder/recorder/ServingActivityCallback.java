/*
 * Cuts the current recording into a new segment whenever an activity that ActivityService reports
 * as a serving activity is created.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.AppLifecycleCallbacks;
import com.didi.sdk.business.api.ActivityService;

class ServingActivityCallback extends AppLifecycleCallbacks {
    final RecordModule recordModule;

    ServingActivityCallback(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override // registerActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 服务页面创建时切割录音片段
        if (ActivityService.getInstance().isServingActivity(activity)) {
            // Does nothing before RecordModule.setup has assigned the recorder.
            recordModule.sliceRecording();
        }
    }
}
