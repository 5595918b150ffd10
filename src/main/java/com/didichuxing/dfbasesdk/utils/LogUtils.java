/*
 * Routes SDK debug messages to Logcat under a tag, gated on DFAppConfig's debug flag.
 */
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

import com.didichuxing.dfbasesdk.DFAppConfig;

/** Debug log of the safety SDKs: written while the host's AppConfig reports debug. */
public class LogUtils {

    private static final String TAG = "DiSafety";

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (DFAppConfig.getInstance().isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void logException(Throwable t) {
        // Unlike the debug methods, exceptions are always written, at warning level.
        Log.w(TAG, t);
    }
}
