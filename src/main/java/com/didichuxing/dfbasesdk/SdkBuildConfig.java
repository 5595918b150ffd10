package com.didichuxing.dfbasesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SdkBuildConfig {
  /**
   * Build-time constants; DEBUG is fixed false here and independent of AppConfig.isDebug.
   */
  public static final String APPLICATION_ID = "com.didichuxing.dfbasesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.5.12.11";
  // Field from build type: release
  public static final boolean DEBUG = false;
}
