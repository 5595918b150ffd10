/*
 * Reacts to changes in the record permission reported through PermisCheckModule. A grant is
 * tracked as event 4 with "1" and, while the driver is serving, starts the controller when
 * AudioRecordHelper reports that recording is not possible. A revocation is tracked with "0" and
 * stops recording at once, whether or not the driver is serving.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class PermissionGrantedCallback implements PermisCheckModule.PermisListener {

    final PermisCheckModule owner;

    PermissionGrantedCallback(PermisCheckModule owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        TrackUtil.track(4, "1");

        // Serving state is read at the moment of the grant; when the driver is not serving, the
        // grant is only tracked and logged.
        boolean isServing = ServingManager.getInstance().isServing();
        AudioLogger.log("PermisCheckModule -> ", "performOnPermissionGranted.  isServing = " + isServing);

        // While serving, recording is started when it is not already going.
        if (isServing) {
            if (!AudioRecordHelper.getInstance().isRecordingPossible()) {
                AudioRecordHelper.getInstance().startController();
            }
        }
    }

    @Override
    public void onPermissionRevoked() {
        // 上报权限授权结果
        TrackUtil.track(4, "0");
        AudioLogger.log("PermisCheckModule -> ", "onRecordPermissionDenied");
        // Without the microphone the recording stops.
        AudioRecordHelper.getInstance().stopRecording();
    }
}
