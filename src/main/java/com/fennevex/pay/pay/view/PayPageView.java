/*
 * Base for cashier pages that are FrameLayouts returning themselves as their view. isShowing
 * checks only this view's own visibility.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A cashier page's view. It can step back when it lies over another page's view in its parent.
 */
public abstract class PayPageView extends FrameLayout implements PayView {

    public PayPageView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean canGoBack() {
        // True when the parent holds another child besides this one; a lone page, or one not in a
        // ViewGroup, cannot go back.
        return getParent() instanceof ViewGroup && ((ViewGroup) getParent()).getChildCount() > 1;
    }
}
