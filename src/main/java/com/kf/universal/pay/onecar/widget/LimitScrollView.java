/*
 * Caps this ScrollView's height at three quarters of the screen height minus 120 dp, computed once
 * in every constructor and enforced on each measure pass, so short content can still be shorter
 * than the cap.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

/**
 * 支持最大高度的ScrollView
 */

public class LimitScrollView extends ScrollView {

    private int maxHeight;

    public LimitScrollView(Context context) {
        super(context);
        initMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight();
    }

    private void initMaxHeight() {
        // Multiplies before dividing to keep integer precision; for example, a 2000 px screen at
        // density 3 gives 1500 - 360 = 1140 px.
        maxHeight = UIUtils.getScreenHeight(getContext()) * 3 / 4 - UIUtils.dip2pxInt(getContext(), 120.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec entirely, so even an EXACTLY or UNSPECIFIED parent
        // constraint becomes AT_MOST maxHeight.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
