/*
 * Inflates the way-point tip row and pins itself to the parent's right edge, pulled up above its
 * natural position. It passes touches on only inside a narrow band near the right screen edge and
 * consumes all others.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.address.R;
import com.sdk.address.util.DensityUtil;

/**
 * 功能描述:帮你顺路提示的View
 *         途经点tips中的帮你顺路的View
 */
public class WayPointAddTipsView extends RelativeLayout {

    public ImageView closeView = null;
    /**
     * These are touch band bounds in pixels: a touch counts only when x lies strictly between
     * screenWidth minus leftMargin and screenWidth minus rightMargin.
     */
    private int screenWidth = 0;
    private int rightMargin = 0;
    private int leftMargin = 0;

    public WayPointAddTipsView(Context context) {
        super(context);
        screenWidth = DensityUtil.getScreenWidth(getContext());
        rightMargin = DensityUtil.dip2px(getContext(), 8.0F);
        leftMargin = DensityUtil.dip2px(getContext(), 25.0F);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_tips_layout_view, this);
        closeView = (ImageView) findViewById(R.id.way_point_address_click_tips_close);

        int defaultHeight = DensityUtil.dip2px(getContext(), 45.0F);
        int defaultMargin = DensityUtil.dip2px(getContext(), 12.0F);
        int defaultWidth = DensityUtil.dip2px(getContext(), 8.0F);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, defaultHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The negative top margin lifts the view by 12dp so it overlaps what sits above it.
        layoutParams.topMargin = -defaultMargin;
        layoutParams.rightMargin = defaultWidth;
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a 1080 px screen at density 3, the band is 1005 to 1056 px. An x of 1030 reaches
        // the normal handler, while an x of 500 returns true and is consumed here.
        if (event.getX() > screenWidth - leftMargin && event.getX() < screenWidth - rightMargin) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }
}
