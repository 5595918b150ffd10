package com.didichuxing.security.ocr.eid;

import com.didi.safety.onesdk.GuideAction;
import com.didi.safety.onesdk.OneSdkResult;

/**
 * Receives the final EID outcome, either as a result constant or as an error message.
 */
public interface EidDetectListener {

    void onResult(OneSdkResult result);

    /** A guide dialog's other button was tapped. */
    void onGuideAction(GuideAction action);

    void onError(String error);
}
