/*
 * Exposes a hosted app's id, versions, channel, platform code, debug and preview flags, Android
 * context, and current and default bundle configs.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import android.content.Context;

import com.didi.mait.sdk.bean.BundleConfig;

public interface AppContext {
    String getAppId();

    String getAppVersion();

    Context getContext();

    int getVersionCode();

    String getChannel();

    int getPlatformCode();

    boolean isDebug();

    boolean isPreview();

    BundleConfig getCurConfig();

    BundleConfig getDefaultConfig();

    String getSdkVersion();
}
