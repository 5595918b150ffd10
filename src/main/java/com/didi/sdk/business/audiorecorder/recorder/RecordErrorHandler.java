/*
 * Handles recorder errors. For codes -1, 5, 6, 7, 8 and 15, when no phone call is in progress, it
 * sets control flag 128 and exits the serving page. Every error is then tracked as event 10 with
 * its code.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.CallStateReceiver;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class RecordErrorHandler implements AudioRecorder.ErrorListener {

    final RecordModule owner;

    RecordErrorHandler(RecordModule owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {
        // 指定错误码且不在通话中时，设置 128 标志位并通知退出服务页
        if (errorCode == -1 || errorCode == 15 || errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8) {
            if (!CallStateReceiver.isCalling()) {
                AudioRecordHelper.getInstance().getRecordControlModule().setFlag128();
                AudioRecordHelper.getInstance().onExitServingPage(true);
            }
        }

        // The extra parameter is "1" only for error code 1 and null otherwise; for example, error
        // 5 is tracked as "5" with null.
        String param = null;
        if (1 == errorCode) {
            param = "1";
        }
        TrackUtil.track(10, String.valueOf(errorCode), param);
    }

}
