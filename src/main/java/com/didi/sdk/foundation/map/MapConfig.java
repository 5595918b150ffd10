/*
 * Fixed build values for the map module: application id, build type, flavor, version, channel,
 * brand and app codes, debug switch and ABI flavor, all compile-time constants.
 */
package com.didi.sdk.foundation.map;

public final class MapConfig {
    public static final String APPLICATION_ID = "com.didi.sdk.foundation.map";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "hhArmAll";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String CHANNEL = "kf";
    public static final String BRAND_CODE = "hh";
    public static final String APP_CODE = "hh";
    public static final boolean DEBUG = false;
    public static final String ABI_FLAVOR = "armAll";
}
