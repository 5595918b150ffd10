package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class PermissionGrantedCallback implements PermissionChecker.PermissionCallback {

    final PermissionChecker owner;

    PermissionGrantedCallback(PermissionChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        // Tracks event 4 with "1" for granted; the denied path uses "0".
        TrackUtil.track(4, "1");

        boolean isServing = ServingManager.getInstance().isServing();
        AudioLogger.log("PermisCheckModule -> ", "performOnPermissionGranted.  isServing = " + isServing);

        DialogServiceProvider.DialogManager dialog = DialogService.getInstance().getDialogManager();
        // While serving, the serving dialog is shown and recording is started only when
        // isRecordingPossible reports false; otherwise the offline dialog and then the guide
        // dialog are shown, in that order.
        if (isServing) {
            dialog.show(dialog.getServingDialog());
            if (!AudioRecordHelper.getInstance().isRecordingPossible()) {
                AudioRecordHelper.getInstance().startRecording();
            }
        } else {
            dialog.show(dialog.getOfflineDialog());
            dialog.show(dialog.getGuideDialog());
        }
    }

    @Override
    public void onPermissionDenied() {
        // 上报权限授权结果
        TrackUtil.track(4, "0");
        AudioLogger.log("PermisCheckModule -> ", "onRecordPermissionDenied");
        // On denial, recording is resumed rather than started.
        AudioRecordHelper.getInstance().resumeRecording();
    }
}
