/*
 * Compile-time constants for this build: the package identifier, build type, debug flag, config
 * version, version suffix and name, plus a deprecated legacy package name that holds the same
 * value.
 */
package com.didichuxing.ninetysixgzeaa;

/**
 * App configuration.
 */
public final class AppConfig {
   
    public static final String PACKAGE_NAME = "com.didichuxing.coordinate_transformations";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int CONFIG_VERSION = 1;
    public static final String VERSION_SUFFIX = "";
    public static final String VERSION_NAME = "1.0";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.didichuxing.coordinate_transformations";
}
