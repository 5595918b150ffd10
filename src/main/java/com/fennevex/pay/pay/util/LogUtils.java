/*
 * Writes debug lines under the tag "FinPay".
 */
package com.fennevex.pay.pay.util;

import android.util.Log;

/** FinPay's debug log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String message) {
        Log.d("FinPay", message);
    }
}
