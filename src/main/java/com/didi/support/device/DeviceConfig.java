/*
 * Compile-time build constants for the device support package: package name, debug off, version
 * code 1 named "1.0", and a release build type.
 */
package com.didi.support.device;

public final class DeviceConfig {
    public static final String PACKAGE_NAME = "com.didi.support.device";
    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String EMPTY_STRING = "";

    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";
}
