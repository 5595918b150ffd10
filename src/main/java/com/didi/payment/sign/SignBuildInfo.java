/*
 * Fixed build metadata for the sign library: a release build with debug off, version name 1.0 and
 * version code 1.
 */
package com.didi.payment.sign;

public final class SignBuildInfo {

    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.payment.sign";
}
