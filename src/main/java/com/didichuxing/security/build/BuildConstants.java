/*
 * Compile-time build metadata for a release, non-debug build, exposed as static constants.
 */
package com.didichuxing.security.build;

public final class BuildConstants {

    public static final int VERSION_CODE = 1;

    /**
     * Deprecated; holds the same value as LIBRARY_PACKAGE_NAME.
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.didichuxing.security.model.doorgod";

    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.model.doorgod";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "1.0.1";


}
