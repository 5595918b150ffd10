/*
 * Resolves the app key by delegating to AppInfoService.getAppId. It is therefore null whenever no
 * AppInfo implementation is registered, and it follows any change in that implementation's answer.
 */
package com.didi.sdk.business.api;

/** The running app's identity as the scenes know it. */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    private static final class Holder {
        static final AppEnvironment INSTANCE = new AppEnvironment();
    }

    public static AppEnvironment getInstance() {
        return Holder.INSTANCE;
    }

    /** The app's id, the key of the app-wide scene. */
    public String getAppKey() {
        return AppInfoService.getInstance().getAppId();
    }
}
