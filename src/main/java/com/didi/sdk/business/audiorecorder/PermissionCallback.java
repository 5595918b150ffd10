/*
 * Permission result for one RecordTask. When permission is granted, the recording module starts
 * and, if the task has a handle, that handle is added to the module as a level listener. On denial
 * the attempt only logs the task type, so recording is not started for that task.
 */
package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class PermissionCallback implements PermissionServiceProvider.RequestCallback {
    /**
     * Task whose type is logged and whose handle, if non-null, is attached after the grant.
     */
    final RecordController.RecordTask task;

    PermissionCallback(RecordController.RecordTask task) {
        this.task = task;
    }

    @Override
    public void onPermissionGranted(PermissionServiceProvider.Permission result) {
        AudioLogger.log("RecordController -> ", "RecordTask performStart after onPermissionGranted " +
                task.type);
        // Recording starts; a prolonged task also hangs its auto-stop listener on the module.
        if (AudioRecordHelper.getInstance().getRecordController() != null) {
            AudioRecordHelper.getInstance().getRecordController().startRecord();
        }
        if (task.handle != null && AudioRecordHelper.getInstance().getRecordController() != null) {
            AudioRecordHelper.getInstance().getRecordController().addLevelListener(task.handle);
        }
    }

    @Override
    public void onPermissionDenied(PermissionServiceProvider.Permission result) {
        AudioLogger.log("RecordController -> ", "RecordTask performStart cancelled after onPermissionDenied "
                + task.type);
    }
}
