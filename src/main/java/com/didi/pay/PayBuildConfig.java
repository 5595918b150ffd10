/*
 * Holds constants describing the pay library build: its version, build type, package name and
 * flavor, with debugging off.
 */
package com.didi.pay;

/**
 * Build configuration constants of the pay module.
 */
public final class PayBuildConfig {
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.pay";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
}
