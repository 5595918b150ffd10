/*
 * Asks ActivityManager for this process's own importance. Both foreground and visible count as in
 * front, so a page partly covered by another window still counts.
 */
package com.peltelin.driver.util;

import android.app.ActivityManager;

/** Whether the app's process is in front (one of its pages is seen). */
public final class AppStateUtils {
    private AppStateUtils() {
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
