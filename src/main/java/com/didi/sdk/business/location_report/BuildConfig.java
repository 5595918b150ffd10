package com.didi.sdk.business.location_report;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.location_report";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hhArmAll";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String APP_CODE = "hh";
  public static final String ARM_FLAVOR = "armAll";
  public static final String CHANNEL_CODE = "kf";
  public static final String PRODUCT_CODE = "hh";
}
