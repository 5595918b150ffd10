/*
 * A thin wrapper over android.util.Log: module becomes the tag and name prefixes the message.
 */
package com.didi.payment.base.utils;

import android.util.Log;

/** The wallet's log: each line tagged with its module and class. */
public final class PayLogger {
    private PayLogger() {
    }

    public static void log(String module, String name, String message) {
        Log.d(module, name + ": " + message);
    }

    /**
     * Passing e lets Log print the stack trace after the message.
     */
    public static void error(String module, String name, String message, Throwable e) {
        Log.e(module, name + ": " + message, e);
    }
}
