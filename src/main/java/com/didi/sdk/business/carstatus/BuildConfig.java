package com.didi.sdk.business.carstatus;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.didi.sdk.business.carstatus";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR_ARM_ALL = "armAll";
    public static final String FLAVOR_NAME = "hhArmAll";
    public static final String SERVICE_CODE = "kf";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String CHANNEL_CODE = "hh";
    public static final String PLATFORM_CODE = "hh";
}
