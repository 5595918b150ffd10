/*
 * Keeps one process-wide time of the last accepted click, shared by every caller. A tap on one
 * button therefore also blocks a tap on any other button within the interval. The time comes from
 * elapsedRealtime, so clock changes do not affect it.
 */
package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/** Tells a repeated tap from a new one: a click within the interval of the last accepted click is "fast". */
public final class FastClickUtil {

    private static final long DEFAULT_INTERVAL_MS = 500L;
    private static long lastClickTime;

    private FastClickUtil() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the first click through. A rejected click leaves the stored time
        // alone, so with 500 ms, taps at 0, 300 and 600 ms give false, true, false.
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
