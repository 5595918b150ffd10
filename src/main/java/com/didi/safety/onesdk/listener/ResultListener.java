/*
 * CaptureResultListener implements it and passes both outcomes on to the controller's frameQueue.
 */
package com.didi.safety.onesdk.listener;

import com.didi.safety.onesdk.core.result.DetectResult;

/** Gets a capture sequence's result, or the exception that ended it. */
public interface ResultListener {
    void onResult(DetectResult result);

    void onError(Exception e);
}
