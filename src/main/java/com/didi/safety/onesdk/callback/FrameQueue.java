/*
 * Gets either the finished sequence or the exception; CaptureResultListener forwards both here
 * from the controller.
 */
package com.didi.safety.onesdk.callback;

import com.didi.safety.onesdk.core.result.DetectResult;

/** The caller of a capture-step queue: it gets the recorded files once the last step is saved. */
public interface FrameQueue {
    void onResult(DetectResult result);

    void onError(Exception e);
}
