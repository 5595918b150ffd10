/*
 * One debounce shared by the whole process, so a tap on one control can suppress a tap on another
 * control within the window.
 */
package com.garmetro.finance.hebe.util;

import android.os.SystemClock;

/**
 * Drops a tap that comes within 500 ms after the last accepted one.
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the very first tap pass even when elapsed time is still
     * under 500.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
