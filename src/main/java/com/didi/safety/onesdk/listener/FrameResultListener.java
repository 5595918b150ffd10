/*
 * Gets each analysed frame's bytes with its detection bean; FrameDetectCallback implements it.
 */
package com.didi.safety.onesdk.listener;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface FrameResultListener {
    void onFrameResult(byte[] data, DetectResultBean result);
}
