/*
 * Base for guide pages that must implement every filler. init keeps the host activity and callback
 * and sets the layout; subclasses then find their views through findViewById. Unlike
 * BaseGuideView, every setter here is abstract, and the volume and colour setters have different
 * names.
 */
package com.didi.safety.onesdk.business.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A capture session's guide page, shown as its host activity's content: init sets the layout and
 * binds the views; the host fills them through the setters and hears the taps through its
 * {@link GuideCallback}.
 */
public abstract class AbsGuideView {

    protected GuideCallback mCallback;
    /**
     * The same activity as the private field, kept as a Context for subclasses.
     */
    protected Context mIvContext;
    private Activity activity;

    public void init(Activity activity, GuideCallback callback) {
        this.activity = activity;
        mIvContext = activity;
        mCallback = callback;
        // The layout is set last in init, so a subclass that overrides init must call it before
        // finding views.
        activity.setContentView(getLayoutId());
    }

    /**
     * Looks up views in the activity stored by init; called before init, the activity is null and
     * this throws.
     */
    protected View findViewById(int id) {
        return activity.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void setButtonColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setTips(String content);

    public abstract void setSubTitle(String content);

    public abstract void setPageTitle(String pageTitle);

    public abstract void setVolumeVisible(boolean status);

    public abstract void updateVolumeIcon(boolean on);

    public abstract boolean isVolumeVisible();

    public abstract void setOutlineImage(String imgUrl);

    public abstract void setInfoTitle(String title);

    public abstract void setInfoContent(String content);
}
