/*
 * Thin wrappers over android.util.Log: d logs at debug level and fi at info level, both under the
 * caller's tag.
 */
package com.didi.payment.sign.utils;

import android.util.Log;

/**
 * The sign module's log: d for debugging lines, fi for the lines kept about a sign flow's steps.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
