/*
 * Converts dp to pixels with the screen's density.
 */
package com.didi.sdk.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** Density-independent pixels to pixels for the context's screen. */
    public static float dip2px(Context context, float dip) {
        // Not rounded: 10.5dp at density 3 gives 31.5f.
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
