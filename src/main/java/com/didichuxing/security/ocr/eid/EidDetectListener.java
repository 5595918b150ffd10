package com.didichuxing.security.ocr.eid;

import com.didi.safety.onesdk.DetectResult;

/**
 * Receives the final EID outcome, either as a result constant or as an error message.
 */
public interface EidDetectListener {

    void onResult(DetectResult result);

    void onError(String error);
}
