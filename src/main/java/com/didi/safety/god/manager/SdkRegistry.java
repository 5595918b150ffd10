/*
 * A process-wide singleton. init stores the host's callback and SdkInfo, and getConfig copies the
 * info's ratio into the one shared Config on every read. A later init replaces both hooks.
 */
package com.didi.safety.god.manager;

import com.didi.safety.god.ResultCallback;
import com.didi.safety.god.SdkInfo;

/**
 * The legacy capture SDK's settings for this process, such as the video scale ratio, and the
 * host's hooks the app's start registers.
 */
public class SdkRegistry {

  private static final SdkRegistry INSTANCE = new SdkRegistry();

  private final Config config = new Config();
  private ResultCallback resultCallback;
  private SdkInfo sdkInfo;

  public static SdkRegistry getInstance() {
    return INSTANCE;
  }

  /** The host's result callback (it opens what a capture hands back) and its info, whose ratio the videos keep. */
  public void init(ResultCallback callback, SdkInfo info) {
    resultCallback = callback;
    sdkInfo = info;
  }

  /** Null until the host registered one. */
  public ResultCallback getResultCallback() {
    return resultCallback;
  }

  /** Once the host gave its info, the ratio is the info's current one. */
  public Config getConfig() {
    if (sdkInfo != null) {
      // Refreshed on each call, so a new ratio from the info is picked up. Without info, the ratio
      // keeps its last value, which is 0 at first.
      config.ratio = sdkInfo.getRatio();
    }
    return config;
  }

  public static class Config {
    /** The share of the camera size a recorded video keeps; 0 keeps the full size. */
    public double ratio;
  }
}
