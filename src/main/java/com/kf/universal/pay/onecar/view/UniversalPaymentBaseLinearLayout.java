/*
 * Lays its children out vertically and is clickable. While intercept is true,
 * onInterceptTouchEvent claims every touch, so the events go to this layout's own handling and its
 * children get none; false, the default, passes them on.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Clickable vertical LinearLayout whose interception of child touch events can be switched on and
 * off, the LinearLayout form of UniversalPaymentBaseRelativeLayout.
 */
public class UniversalPaymentBaseLinearLayout extends LinearLayout {
    private boolean intercept;

    public UniversalPaymentBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
    }

    public void setIntercept(final boolean intercept) {
        this.intercept = intercept;
    }

    @Override public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return intercept;
    }
}
