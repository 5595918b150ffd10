/*
 * Fixed build constants for the state detection library: a release build, version code 1, version
 * name "1.0", debug off, plus app codes, package name and flavor names.
 */
package com.didi.sdk.business.statedetect;

public final class StateDetectBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
  public static final String APP_CODE = "hh";
  public static final String APP_KEY = "hh";
  public static final String LIBRARY_PACKAGE = "com.didi.sdk.business.statedetect";
  public static final String SUB_APP_CODE = "kf";
  public static final String FLAVOR_ARM_ALL = "armAll";

  public static final String FLAVOR_NAME = "hhArmAll";
}
