package com.didi.sdk.business.audiorecorder.recorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityLifecycleAdapter;
import com.didi.sdk.business.api.ServingPageHelper;

/**
 * Slices the recording when a serving page opens, so the audio for a service starts a new segment.
 */
class ServingActivityCallback extends ActivityLifecycleAdapter {
    final RecordModule recordModule;

    ServingActivityCallback(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override // registerActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 服务页面创建时切割录音片段
        if (ServingPageHelper.getInstance().isServingActivity(activity)) {
            // Does nothing before setup, because sliceRecording checks for a null recorder.
            recordModule.sliceRecording();
        }
    }
}
