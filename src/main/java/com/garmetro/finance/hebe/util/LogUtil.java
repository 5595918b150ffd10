/*
 * Debug logging under one fixed tag; the message is built with String.format before it is logged.
 */
package com.garmetro.finance.hebe.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "HebeSdk";

    private LogUtil() {
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
