/*
 * Holds fixed build constants for the face SDK library and marks a release build with debugging
 * off. The constants are inlined into callers when they are compiled.
 */
package com.didichuxing.sdk.alphaface;

public final class AlphaFaceBuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didichuxing.sdk.alphaface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.2.12";
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.sdk.alphaface";
}
