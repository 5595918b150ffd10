package com.didi.commoninterfacelib.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar helper: lets the page draw under a transparent status bar of the given colour.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Makes the window's status bar see-through and paints it {@code color}; with
     * {@code darkIcons} the bar's icons are drawn dark for a light page.
     */
    public static void setTransparentForWindow(Activity activity, boolean darkIcons, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }
}
