package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title bar the base activity puts above a page: a back mark and the page's label; a click on
 * it goes back.
 */
public class TitleBar extends TextView {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (context instanceof android.app.Activity) {
            label = ((android.app.Activity) context).getTitle();
        }
        setText("\u2039  " + label);
    }
}
