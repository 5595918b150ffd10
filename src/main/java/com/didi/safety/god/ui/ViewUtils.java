/*
 * One wrapper around setBackgroundResource, taking a drawable resource id for the given view.
 */
package com.didi.safety.god.ui;

import android.view.View;

/** Small view helpers of the capture pages. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }
}
