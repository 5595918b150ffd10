/*
 * Writes info lines to the platform log; the one-argument form uses the fixed tag UniversalPay.
 */
package com.kf.universal.base.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    /** An info line of the pay SDK under its tag. */
    public static void fi(String msg) {
        fi("UniversalPay", msg);
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
