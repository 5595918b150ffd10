/*
 * Both helpers toggle the window's keep-screen-on flag and ignore a null activity. The flag holds
 * only while that window is visible, and setting or clearing it twice is harmless.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the screen of an activity lit, or lets it sleep again. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void keepScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void allowScreenOff(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
