/*
 * Compile-time build constants for the notification support package: package name, debug off,
 * version code 1 named "1.0", and a release build type.
 */
package com.didi.support.notification;

public final class NotificationConfig {
    public static final String PACKAGE_NAME = "com.didi.support.notification";
    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String EMPTY_STRING = "";

    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";
}
