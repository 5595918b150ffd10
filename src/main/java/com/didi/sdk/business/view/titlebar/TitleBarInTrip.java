/*
 * A TextView styled in code as a title bar: vertically centred text, 14 dp padding on every side
 * and 17 sp text; setTitle prefixes a string resource with the back mark.
 */
package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title bar of the in-trip pages, placed in their layouts: a back mark before the title; the page
 * closes itself through the click listener it sets.
 */
public class TitleBarInTrip extends TextView {

    public TitleBarInTrip(Context context) {
        this(context, null);
    }

    public TitleBarInTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 3, 14 dp becomes 42 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    public void setTitle(int resId) {
        // Replaces any text the layout set.
        setText("\u2039  " + getContext().getString(resId));
    }
}
