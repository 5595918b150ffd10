package com.didi.safety.onesdk.business.detect;

/** What a detect page's view tells its presenter. */
public interface DetectPresenter {

    void onBackClick();
}
