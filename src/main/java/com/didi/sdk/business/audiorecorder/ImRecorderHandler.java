/*
 * Shares the recorder with IM by priority level; this handler's level is 3. When IM takes the
 * recorder, its current level is read through reflection from a static field. A level below 3
 * stops recording, and an equal level restarts the controller's current task if there is one. When
 * IM releases a level below 3, for example 1, recording starts again.
 */
package com.didi.sdk.business.audiorecorder;

import com.didi.beatles.im.access.IMRecorderProtocol;
import com.didi.sdk.tools.utils.ReflectUtils;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class ImRecorderHandler implements IMRecorderProtocol.IIMRecorderProtocolHandler {
    final RecordController controller;

    ImRecorderHandler(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onRecorderAcquired() {
        int imLevel = (Integer) ReflectUtils
                .getStaticField(IMRecorderProtocol.class, "currentUseLevel");
        AudioLogger.log("RecordController -> IM onRecorderAcquired " + imLevel);
        if (imLevel < getLevel()) {
            controller.stopRecord();
        } else if (imLevel == getLevel() && controller.currentTask != null) {
            controller.currentTask.performStart();
        }
    }

    @Override
    public void onRecorderReleased(int level) {
        AudioLogger.log("RecordController -> IM onRecorderReleased level = " + level);
        if (getLevel() > level) {
            controller.startRecord();
        }
    }

    @Override
    public int getLevel() {
        return 3;
    }
}
