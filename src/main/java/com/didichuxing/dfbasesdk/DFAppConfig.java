/*
 * Eager singleton that carries host-app settings into the SDK. setAppConfig stores the config and
 * seeds AppContextHolder from its context, and getContext and isDebug read back through that
 * holder and the config. It also holds the event tracker and an integer mode.
 */
package com.didichuxing.dfbasesdk;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.LogUtils;

/**
 * 用于SDK和主App之间的 数据传递
 */
public class DFAppConfig {

    private static DFAppConfig instance = new DFAppConfig();
    private AppConfig appConfig;
    private EventTracker eventTracker;
    /**
     * -1 until setMode is called.
     */
    private int mode = -1;
    private DFAppConfig() {
    }

    public static DFAppConfig getInstance() {
        return instance;
    }

    /**
     * to save the appConfig;
     */
    @Deprecated
    public void setAppConfig(AppConfig config) {
        LogUtils.d("DFAppConfig#setAppConfig, config====" + config);
        this.appConfig = config;
        if (config != null) {
            // Only the application context is kept, so the caller's context itself is not held
            // here.
            AppContextHolder.init(config.getContext());
        }
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }


    public int getMode() {
        return mode;
    }


    public int setMode(int mode) {
        this.mode = mode;
        return this.mode;
    }

    /**
     * to get context;
     */
    public Context getContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * 是否为调试
     */
    public boolean isDebug() {
        // False when no config has been set.
        return appConfig != null && appConfig.isDebug();
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

}
