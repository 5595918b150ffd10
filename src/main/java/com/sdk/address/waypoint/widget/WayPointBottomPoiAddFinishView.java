/*
 * Inflates the panel shown once points are added and consumes every touch it receives.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sdk.address.R;

/**
 * 功能描述:poi添加完成后展示的ui
 */
public class WayPointBottomPoiAddFinishView extends FrameLayout {
    public WayPointBottomPoiAddFinishView(Context context) {
        super(context);
        initView();
    }

    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.way_point_poi_add_finish_view, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for each event claims the whole gesture from its first down event, so
        // views underneath receive none of it.
        return true;
    }
}
