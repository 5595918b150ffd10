/*
 * Reads screen width and height from the system display metrics and the status bar from the
 * platform's dimen resource. A fixed 24 dp value serves as the fallback.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Screen and status-bar sizes in pixels. */
public final class ScreenUtil {

    private static final int DEFAULT_STATUS_BAR_DP = 24;

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        // System resources describe the whole display rather than any window, so the result
        // ignores multi-window sizes.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The system's status-bar height, or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, which is why the result is
        // 0 in that case.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The usual 24dp status bar, for when the system names none. */
    public static int getDefaultStatusBarHeight() {
        // applyDimension multiplies by density, so 24 dp is 72 px at density 3. The cast
        // truncates, so 24 × 2.625 = 63.0 gives 63.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STATUS_BAR_DP,
                Resources.getSystem().getDisplayMetrics());
    }
}
