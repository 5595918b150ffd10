/*
 * Thin wrapper over android.util.Log: both log overloads write at debug level, the second with a
 * throwable, and warn writes at warning level.
 */
package com.didiglobal.carrot.log;

import android.util.Log;

/**
 * The log of the carrot network module.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
