/*
 * Horizontal LinearLayout. Both constructors set the orientation, so groups built in code and
 * groups inflated from XML both lay labels out in a row; this overrides any orientation the XML
 * gives.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of labels of a place on the heat map card, side by side.
 */
public class LabelGroup extends LinearLayout {

    public LabelGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LabelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
