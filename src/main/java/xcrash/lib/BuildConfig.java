package xcrash.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "xcrash.lib";
  public static final String BUILD_TYPE = "release";
}
