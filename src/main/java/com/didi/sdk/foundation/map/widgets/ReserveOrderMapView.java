/*
 * Frame layout implementing the reserved-order map interface. It adds nothing beyond a
 * three-argument constructor, which passes its arguments on to FrameLayout.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.MapServiceProvider;

/**
 * The map of a reserved order's card; the map drawing is the renderer's.
 */
public class ReserveOrderMapView extends FrameLayout implements MapServiceProvider.ReserveOrderMap {

    public ReserveOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
