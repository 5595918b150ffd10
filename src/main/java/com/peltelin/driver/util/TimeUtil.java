/*
 * Returns System.currentTimeMillis, so callers have one place to read the current time.
 */
package com.peltelin.driver.util;

/** The wall-clock time in milliseconds, as order timestamps and notifications use it. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
