/*
 * Thin wrapper over android.util.Log: debug writes at debug level and error at error level.
 */
package com.didiglobal.rabbit.util;

import android.util.Log;

/**
 * The log of the rabbit network module.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
