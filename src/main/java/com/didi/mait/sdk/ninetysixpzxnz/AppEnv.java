/*
 * Read-only view of one app that the bundle installers are given. Besides the values described on
 * the type, it reports a preview flag, a platform code, a host type and a debug flag, all supplied
 * by the implementation.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import android.content.Context;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * What the installers read of an app being installed: its name (the bundle's app id), the folder
 * its bundle is installed in (getAppId), its native version, its assets folder, the config saved
 * before this run, the current one, and its environment.
 */
public interface AppEnv {
    Context getContext();

    String getAppName();

    String getAppId();

    String getAppVersion();

    String getAssetsDir();

    BundleConfig getSavedConfig();

    BundleConfig getCurConfig();

    boolean isPreview();

    int getPlatformCode();

    int getHostType();

    boolean isDebug();
}
