package com.didi.sdk.foundation.location;

/**
 * Compile-time constants for this location module: version name and code, build variant, package
 * name, module names and tag strings, with debugging switched off.
 */
public final class LocationConstants {
    public static final String VERSION = "1.0";
    public static final String BUILD_VARIANT = "release";
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.location";
    public static final String HH_ARM_ALL_TAG = "hhArmAll";
    public static final String KF_MODULE = "kf";
    public static final String HH_MODULE = "hh";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String HH_TAG = "hh";
    public static final String ARM_ALL_TAG = "armAll";
}
