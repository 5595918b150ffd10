/*
 * A vertical card of two text lines filled from a BroadOrder: bindOrder writes the order's mFrom
 * into the first line and mTo into the second, and can be called again to show another order.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.model.BroadOrder;

/** The card of the grab page: where the order starts and where it goes. */
public class OrderCardInfoView extends LinearLayout {

    private final TextView fromView;
    private final TextView toView;

    public OrderCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        fromView = new TextView(context);
        toView = new TextView(context);
        addView(fromView);
        addView(toView);
    }

    public void bindOrder(BroadOrder order) {
        // order must not be null, since its fields are read directly.
        fromView.setText(order.mFrom);
        toView.setText(order.mTo);
    }
}
