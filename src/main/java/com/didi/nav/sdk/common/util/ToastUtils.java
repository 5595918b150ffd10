/*
 * Static helpers that show a toast, either from a string resource at the short length or from a
 * text at a length the caller picks.
 */
package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The navigation's toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** duration 1 is long, else short. */
    public static void showText(Context context, String text, int duration) {
        // Toast.LENGTH_LONG is 1, so the framework constants pass through unchanged; any other
        // number, such as 2 or -1, gives a short toast.
        Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
