/*
 * Base of a block view: a vertical LinearLayout whose constructor builds its children through
 * initView and then its presenter through buildPresenter, keeping that presenter for the subclass.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical block of the mode settings page; it lays itself out and builds its presenter when made. */
public abstract class BaseModeView extends LinearLayout implements MainViewEvent {
    protected final Context context;
    protected ModePresenter presenter;

    public BaseModeView(Context context) {
        this(context, null);
    }

    public BaseModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Both calls come from this constructor, so they run before any field initializer of the
        // subclass, and initView runs before the presenter exists.
        initView(context);
        presenter = buildPresenter(context);
    }

    public abstract ModePresenter buildPresenter(Context context);

    public abstract void initView(Context context);
}
