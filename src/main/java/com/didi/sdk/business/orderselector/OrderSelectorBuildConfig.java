/*
 * Holds compile-time constants for this library's build: a release type with debugging off,
 * version code 1 named "1.0", the library package name, and the prefixes and flavor names for its
 * variants.
 */
package com.didi.sdk.business.orderselector;

/** Order selector build configs */
public final class OrderSelectorBuildConfig {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.orderselector";

    public static final String HH_FLAVOR_PREFIX = "hh";

    public static final String KF_PREFIX = "kf";

    public static final String HH_PREFIX = "hh";

    public static final String FLAVOR_HH_ARM_ALL = "hhArmAll";

    public static final String FLAVOR_ARM_ALL = "armAll";
}
