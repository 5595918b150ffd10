/*
 * Abstract base that adds attachView to GuideContract, through which the host hands over the
 * GuideView the presenter fills.
 */
package com.didi.safety.onesdk.business.guide;

import com.didi.safety.onesdk.business.GuideContract;

/** A guide page's presenter: the page's host attaches its view and hands on the user's steps. */
public abstract class BaseGuidePresenter implements GuideContract {

    public abstract void attachView(GuideView view);
}
