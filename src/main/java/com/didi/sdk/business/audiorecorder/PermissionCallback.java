package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.ServiceApi;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class PermissionCallback implements ServiceApi.PermissionListener {
    final RecordController.RecordTask task;

    PermissionCallback(RecordController.RecordTask task) {
        this.task = task;
    }

    @Override
    public void onPermissionGranted(ServiceApi.PermissionResult result) {
        AudioLogger.log("RecordController -> ", "RecordTask performStart after onPermissionGranted " +
                task.type);
        // recordModule is null-checked before reset but not before start, so a handle with a null
        // module would throw.
        if (task.outer.recordModule != null) {
            task.outer.recordModule.reset();
        }
        if (task.handle != null) {
            task.outer.recordModule.start(task.handle);
        }
    }

    @Override
    public void onPermissionDenied(ServiceApi.PermissionResult result) {
        // On denial the task is not started and nothing is retried.
        AudioLogger.log("RecordController -> ", "RecordTask performStart cancelled after onPermissionDenied "
                + task.type);
    }
}
