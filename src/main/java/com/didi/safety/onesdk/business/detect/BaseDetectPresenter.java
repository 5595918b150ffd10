/*
 * Joins DetectPresenter's view-driven actions with the DetectCallbacks contract; subclasses supply
 * the rest.
 */
package com.didi.safety.onesdk.business.detect;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.DetectCallbacks;

/** A detect page's presenter; the back button leaves the page as cancelled by the user. */
public abstract class BaseDetectPresenter extends DetectPresenter implements DetectCallbacks {

    /**
     * Abstract so that one method fills both DetectPresenter's empty hook, which reDetect calls,
     * and the DetectCallbacks step.
     */
    @Override
    public abstract void onReset();

    public abstract void attachView(DetectView view);

    /**
     * Replaces DetectPresenter's back handling, which only finished the activity.
     */
    @Override
    public void onBackClick() {
        dispatchResult(ResultCode.USER_CANCEL, null);
    }
}
