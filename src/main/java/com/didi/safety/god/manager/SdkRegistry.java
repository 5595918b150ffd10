package com.didi.safety.god.manager;

/** The legacy capture SDK's settings for this process, such as the video scale ratio. */
public class SdkRegistry {

  private static final SdkRegistry INSTANCE = new SdkRegistry();

  private final Config config = new Config();

  public static SdkRegistry getInstance() {
    return INSTANCE;
  }

  public Config getConfig() {
    return config;
  }

  public static class Config {
    /** The share of the camera size a recorded video keeps; 0 keeps the full size. */
    public double ratio;
  }
}
