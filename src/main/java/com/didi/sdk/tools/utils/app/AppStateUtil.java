/*
 * Uses system services to answer two questions. It tells whether this process is in the foreground
 * by finding its own pid in the running-process list. It also tells whether the app may start an
 * activity from the background, which depends on the platform level and the overlay permission.
 */
package com.didi.sdk.tools.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;

/** Whether the app's process is in front of the user, and whether it may bring itself there. */
public final class AppStateUtil {

    private AppStateUtil() {
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // The list may be null, and on newer platforms it lists only the caller's own processes.
        // Either way, a missing entry gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts. A process that is merely visible, such as one
                // behind another app's dialog, reports false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * From Android 10 on, a background app may start an activity only while it holds the overlay
     * permission; before that it always may.
     */
    public static boolean canResumeFromBackground(Context context) {
        // Below Android 10 (Q) there is no restriction, so true is returned without looking at the
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }
}
