/*
 * Makes an activity draw under a transparent status bar by adjusting window flags and the decor
 * view's visibility bits.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowUtil {

    private WindowUtil() {
    }

    /** Lays the activity out behind a transparent status bar, for full-screen map pages. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override setStatusBarColor, so it is cleared. The window then
        // draws its own bar background, which here is transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content under the visible status bar, and LAYOUT_STABLE keeps the
        // insets steady as bars show and hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
