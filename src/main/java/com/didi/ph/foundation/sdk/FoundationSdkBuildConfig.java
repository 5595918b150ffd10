package com.didi.ph.foundation.sdk;

/**
 * Build-time configuration of the foundation SDK module.
 */
public final class FoundationSdkBuildConfig {

  /** The application ID of your application. */
  public static final String APPLICATION_ID = "com.didi.ph.foundation.sdk";

  /** The build type of the active build that you are using (usually debug or release). */
  public static final String BUILD_TYPE = "release";

  /** The product flavor that you have selected in the Build Variants panel (usually empty). */
  public static final String FLAVOR = "";

  /** The configuration version of your application. */
  public static final int VERSION_CODE = 1;

  /** The configuration version name of your application. */
  public static final String VERSION_NAME = "1.0";

  /**
   * Fixed to false because BUILD_TYPE is release; checks on it never take the debug path.
   */
  public static final boolean DEBUG = false;
}
