/*
 * Static entry point for the foundation module: init records the application, which later calls
 * replace, and runs init on the FoundationService loaded through ServiceLoader each time it is
 * called. getConfig returns null until init receives a config.
 */
package com.didi.ph.foundation.sdk;

import android.app.Application;

import com.didi.ph.foundation.service.FoundationService;
import com.didi.ph.serviceloader.ServiceLoader;

/**
 * 基础模块静态类
 */
public class FoundationSdk {
  private static FoundationConfig config;
  private static Application application;

  public static void init(Application app) {
    // Passes no config, so getConfig stays null unless another init call supplies one.
    init(app, null);
  }

  public static void init(Application app, FoundationConfig config) {
    application = app;
    // the first non-null config is kept
    if (FoundationSdk.config == null && config != null) {
      FoundationSdk.config = config;
    }
    ServiceLoader.load(FoundationService.class).init(app);
  }

  public static Application getApplication() {
    return application;
  }

  public static FoundationConfig getConfig() {
    return config;
  }
}
