/*
 * Returns wall-clock milliseconds, which jump whenever the device clock is changed.
 */
package com.didi.sdk.tools.utils;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** Wall-clock time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
