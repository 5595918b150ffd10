/*
 * Forwards to android.util.Log: info checks a static flag, which is false until setDebugMode(true)
 * is called, while error writes at error level unconditionally.
 */
package com.didichuxing.upgrade.util;

import android.util.Log;

/**
 * The upgrade SDK's log: info lines only in debug mode, errors always.
 */
public final class Logger {
    private static boolean debug;

    private Logger() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
