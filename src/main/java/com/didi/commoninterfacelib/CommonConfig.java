/*
 * Fixed compile-time constants for this library: version, build type, package name, debug flag and
 * schema version.
 */
package com.didi.commoninterfacelib;

public final class CommonConfig {
    public static final String version = "1.0";

    public static final String buildType = "release";

    public static final String libraryPackage = "com.didi.commoninterfacelib";

    public static final String placeholder = "";

    public static final boolean debugEnabled = false;

    public static final int schemaVersion = 1;
}
