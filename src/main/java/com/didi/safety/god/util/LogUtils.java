/*
 * Debug and info lines all go under the SafetyGod tag, so one logcat filter shows every line.
 */
package com.didi.safety.god.util;

import android.util.Log;

/** Log lines of the card-capture pages. */
public final class LogUtils {

    private static final String TAG = "SafetyGod";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
