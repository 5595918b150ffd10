/*
 * Holds compile-time constants that describe this module's build: its application id, the release
 * build type with debug off, the ABI and channel flavor names, the known channel names, and
 * version code 1 named 1.0.
 */
package com.didi.sdk.business.assistantwindow;

public final class AssistantBuildConfig {
    public static final String APPLICATION_ID = "com.didi.sdk.business.assistantwindow";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String ABI_FLAVOR = "armAll";
    public static final String CHANNEL_FLAVOR = "hhArmAll";
    public static final String CHANNEL_HH_DEFAULT = "hh";
    public static final String CHANNEL_HH = "hh";
    public static final String CHANNEL_KF = "kf";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
