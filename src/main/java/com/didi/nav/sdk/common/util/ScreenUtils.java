/*
 * Converts dp sizes to pixels with the context's display density, reads the system's display
 * metrics, and keeps the screen on in an Activity.
 */
package com.didi.nav.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and the screen's state during navigation.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel; for example, 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int floatDpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static DisplayMetrics getDisplayInfo() {
        // These metrics come from the system resources, so no context is needed and a context's
        // own configuration does not affect them.
        return Resources.getSystem().getDisplayMetrics();
    }

    /** A navigation event wakes the screen: it stays on while the page is shown. */
    public static void resetScreen(Context context) {
        // Only an Activity has a window to flag, so any other context does nothing. The flag stays
        // set until someone clears it.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
