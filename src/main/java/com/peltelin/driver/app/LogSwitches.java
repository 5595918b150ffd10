package com.peltelin.driver.app;

/**
 * Two global mutable flags, both false until assigned; the private constructor prevents instances.
 */
public final class LogSwitches {
    public static boolean verboseLogging;
    public static boolean crashReporting;

    private LogSwitches() {
    }
}
