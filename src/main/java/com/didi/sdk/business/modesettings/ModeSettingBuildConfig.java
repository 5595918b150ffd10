/*
 * Fixed build constants for the mode-settings module: package id, build type, flavor names and
 * version. DEBUG is false, so code that checks it takes the release path.
 */
package com.didi.sdk.business.modesettings;

public final class ModeSettingBuildConfig {
    public static final String APPLICATION_ID = "com.didi.sdk.business.modesettings";
    public static final String BUILD_TYPE = "release";
    /**
     * The value is the hh and armAll flavor names declared below, joined together.
     */
    public static final String FLAVOR = "hhArmAll";
    public static final String FLAVOR_KF = "kf";
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_HH_ALT = "hh";
    public static final String FLAVOR_ARM_ALL = "armAll";
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
}
