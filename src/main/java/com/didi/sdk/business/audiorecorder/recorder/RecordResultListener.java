/*
 * Forwards recording outcomes to tracking: successful results go through trackResult and failures
 * through trackError. On failure, only the result is reported, not the error code or the cause.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

/**
 * 录音结果监听器
 */
class RecordResultListener implements RecordResultHelper.ResultListener {

    final RecordModule owner;

    RecordResultListener(RecordModule owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(RecordResult result) {
        // 上报录音结果成功的关键点 trace
        TrackUtil.trackResult(result);
    }

    @Override
    public void onResultError(RecordResult result, int code, Throwable cause) {
        // 上报录音结果失败的关键点 trace
        TrackUtil.trackError(result);
    }

}
