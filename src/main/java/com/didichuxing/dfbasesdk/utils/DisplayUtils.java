/*
 * Converts dp to pixels using the system display density.
 */
package com.didichuxing.dfbasesdk.utils;

import android.content.res.Resources;

public class DisplayUtils {

    /** Density-independent pixels to pixels at the screen's density, rounded. */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
