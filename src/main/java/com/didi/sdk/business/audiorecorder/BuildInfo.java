/*
 * Fixed build constants for this library: debug off, release build type, flavour and channel
 * names, and version code 1 with name "1.0".
 */
package com.didi.sdk.business.audiorecorder;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.audiorecorder";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_ABI = "armAll";
    public static final String KF_CHANNEL = "kf";
    public static final String HH_CHANNEL_2 = "hh";
    public static final String FLAVOR_HH_ARM_ALL = "hhArmAll";
    public static final String HH_CHANNEL = "hh";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
