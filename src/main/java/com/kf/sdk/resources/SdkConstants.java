/*
 * Fixed build metadata for the SDK as compile-time constants: name and tag, version 1.0 with code
 * 1, channel, ABI flavor, and a release build type with DEBUG off.
 */
package com.kf.sdk.resources;

public final class SdkConstants {
    public static final String BUILD_TYPE = "release";

    public static final String SDK_NAME = "kf";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final String PACKAGE_NAME = "com.kf.sdk.resources";

    public static final String CHANNEL = "hh";

    public static final String ABI_FLAVOR = "armAll";

    public static final String FULL_FLAVOR = "kfArmAll";

    public static final String SDK_TAG = "kf";

    public static final boolean DEBUG = false;
}
