/*
 * Holds fixed build settings for the security-report module: its application id, build type, debug
 * flag and version values, plus the flavor names with hh selected.
 */
package com.didi.sdk.business.securityreport;

public final class SecurityReportConstants {
  public static final String APPLICATION_ID = "com.didi.sdk.business.securityreport";
  public static final String BUILD_TYPE = "release";
  /**
   * FLAVOR equals FLAVOR_HH, so a comparison against FLAVOR_HH matches in this build.
   */
  public static final String FLAVOR = "hh";
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_KF = "kf";
  public static final String FLAVOR_HH_ARM_ALL = "hhArmAll";
  public static final String FLAVOR_ARM_ALL = "armAll";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
