/*
 * Holds fixed build constants for the image loader adapter library. They are static finals, so
 * callers get them inlined when they are compiled.
 */
package com.didichuxing.saimageloader.glidev3adapter;

public final class GlideAdapterBuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didichuxing.saimageloader.glidev3adapter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8";
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.saimageloader.glidev3adapter";
}
