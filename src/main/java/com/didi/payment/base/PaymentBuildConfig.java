/*
 * Holds constants describing the payment base library build, such as version, build type, package
 * name, flavor and environment, with debugging off.
 */
package com.didi.payment.base;

/**
 * Build configuration constants of the payment base module.
 */
public final class PaymentBuildConfig {
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.payment.base";
  public static final String ENV = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
}
