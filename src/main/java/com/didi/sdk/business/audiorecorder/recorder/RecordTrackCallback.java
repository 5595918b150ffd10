/*
 * Turns each RecordController control event (pause, resume, new-order error and call error) into a
 * record track event of type 9. Each event carries its own fixed code string, and recordModule
 * plays no part in reporting.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.helper.recorder.RecordController;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class RecordTrackCallback implements RecordController.ControlListener {
    @Override
    public void onRecordPaused() {
        TrackUtil.trackRecordEvent(9, "2");
    }

    @Override
    public void onRecordResumed() {
        TrackUtil.trackRecordEvent(9, "6");
    }

    @Override
    public void onNewOrderError() {
        TrackUtil.trackRecordEvent(9, "8");
    }

    @Override
    public void onCallError() {
        TrackUtil.trackRecordEvent(9, "4");
    }

    final RecordModule recordModule;

    RecordTrackCallback(RecordModule recordModule) {
        this.recordModule = recordModule;
    }
}
