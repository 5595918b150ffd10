/*
 * Level listener that stops one record task on the first level tick it receives while
 * OnlineStateService reports online. Ticks received while offline are ignored, and the listener
 * stays attached.
 */
package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class DurationStopListener implements AudioRecorder.LevelListener {

    @Override
    public void onLevelChanged(final int duration) {
        if (OnlineStateService.getInstance().isOnline()) {
            AudioLogger.log("RecordController -> onTimeTick. duration = " + duration + ", stop.");
            // Detaching before the stop means no later tick reaches this listener, so the task is
            // stopped only once.
            controller.recordModule.removeLevelListener(this);
            task.stop();
        }
    }

    final RecordController.RecordTask task;
    final RecordController controller;

    DurationStopListener(final RecordController.RecordTask task, final RecordController controller) {
        this.task = task;
        this.controller = controller;
    }
}
