/*
 * All constructors chain to the three-argument one, which inflates the subclass's layout straight
 * into this frame as its child.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** A view whose content is the layout onInitLayoutResId() names, inflated in the constructor. */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside this constructor, before any subclass field is set, so onInitLayoutResId
        // must not depend on those fields.
        LayoutInflater.from(context).inflate(onInitLayoutResId(), this, true);
    }

    protected abstract int onInitLayoutResId();
}
