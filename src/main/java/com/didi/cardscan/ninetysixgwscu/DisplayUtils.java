/*
 * Screen measurement helpers: the system status bar height in pixels, and dp-to-pixel conversion
 * using a density value cached after the first lookup.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", 
                "dimen", "android");

        // 取不到系统状态栏高度时按25dp计算
        int height;
        // getIdentifier returns 0 when the resource is absent, so only positive ids are looked up
        // and the rest fall back to 25dp.
        if (resourceId > 0) {
            try {
                height = resources.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                height = dpToPx(context, 25);
            }
        } else {
            height = dpToPx(context, 25);
        }
        return height;
    }

    /**
     * Zero means not yet read; once set, later calls reuse the first context's value for any
     * context.
     */
    private static float density;
    public static float getDensity(Context context) {
        if (density <= 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }
    
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 25dp at density 2.75
        // gives 68.75 + 0.5 = 69.25, so 69.
        return (int) (dp * getDensity(context) + 0.5);
    }
}
