/*
 * Frame layout serving as the broadcast-order map. It returns itself as the map view, stores the
 * order it is given and redraws. It maps the three padding sides it receives onto its own padding
 * and keeps the top. Binding a lifecycle clears the order on destroy, and the observer then
 * removes itself so it acts only once.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;

/**
 * The map of a broadcast order's card: holds the order it shows and its padding, and lets the
 * order go when its page is destroyed. The map drawing is the renderer's.
 */
public class BroadOrderMapView extends FrameLayout implements MapServiceProvider.BroadOrderMap {
    private OrderInfo order;

    public BroadOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    order = null;
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public void setOrder(OrderInfo order) {
        this.order = order;
        invalidate();
    }

    public OrderInfo getOrder() {
        return order;
    }

    @Override
    public void setMapPadding(int bottom, int left, int right) {
        // The argument order differs from setPadding, which takes left, top, right, bottom. For
        // example (80, 10, 20) gives left 10, the current top, right 20 and bottom 80.
        setPadding(left, getPaddingTop(), right, bottom);
    }
}
