/*
 * Layout that can take touch gestures away from its children while a flag is set; the flag starts
 * false and is changed through the setter.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Clickable RelativeLayout whose interception of child touch events can be switched on and off.
 */
public class UniversalPaymentBaseRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public UniversalPaymentBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, it consumes touches it receives, so intercepted gestures end here.
        setClickable(true);
    }

    public boolean getIntercept() {
        return intercept;
    }

    public void setIntercept(final boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * True routes events to this layout's own onTouchEvent, sending children a cancel.
     */
    @Override public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return intercept;
    }
}
