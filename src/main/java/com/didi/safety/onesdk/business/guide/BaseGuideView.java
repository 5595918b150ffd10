/*
 * Base for guide pages with optional parts. init keeps the activity and listener and sets the
 * layout from getLayoutId, and subclasses then find their views with findView. Unlike
 * AbsGuideView, every setter here has an empty default, so a subclass overrides only what its
 * layout has.
 */
package com.didi.safety.onesdk.business.guide;

import android.app.Activity;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A guide page shown as its host activity's content: init sets the layout, the host fills the
 * page through the setters and hears the taps through its {@link GuideCallback}. A page without
 * one of the parts a setter names ignores that setter.
 */
public abstract class BaseGuideView {

    protected Activity activity;
    protected GuideCallback guideListener;

    /**
     * Sets the content view last, so an overriding subclass must call super before findView.
     */
    public void init(Activity activity, GuideCallback listener) {
        this.activity = activity;
        this.guideListener = listener;
        activity.setContentView(getLayoutId());
    }

    /**
     * Uses the activity stored by init; before init it is null and this throws.
     */
    protected View findView(int id) {
        return activity.findViewById(id);
    }

    public abstract int getLayoutId();

    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    public void setPageTitle(String title) {
    }

    public void setVolumeVisible(boolean visible) {
    }

    public void setVolumeOn(boolean on) {
    }

    /**
     * False by default, matching a page that never shows a volume button.
     */
    public boolean isVolumeVisible() {
        return false;
    }

    public void setOutlineImage(String url) {
    }

    public void setGuideTitle(String title) {
    }

    public void setInfoTitle(String title) {
    }

    public void setInfoContent(String info) {
    }

    public void setPointsContent(String pointsContent) {
    }
}
