package com.didi.sdk.business.broadorder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.broadorder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armAll";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String KF = "kf";
  public static final String CHANNEL = "hh";
  public static final String CHANNEL_ALIAS = "hh";
  public static final String CHANNEL_FLAVOR = "hhArmAll";
}
