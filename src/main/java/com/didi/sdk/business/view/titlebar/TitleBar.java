/*
 * A TitleBarInTrip whose text is set once at construction to the back mark and a label: the
 * activity's title when the context is itself an activity, otherwise the application's label.
 */
package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar the base activity puts above a page: a back mark and the page's label; a click on
 * it goes back. It looks as the in-trip title bar does.
 */
public class TitleBar extends TitleBarInTrip {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (context instanceof android.app.Activity) {
            label = ((android.app.Activity) context).getTitle();
        }
        setText("\u2039  " + label);
    }
}
