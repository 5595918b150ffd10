/*
 * Forwards a subset of AppInfo getters to the implementation found by the service loader, each
 * guarded by a null check on it. The package name is the exception: it comes from
 * AppContextService's context, so it depends on an AppEnv registration rather than on AppInfo. A
 * registered AppInfo with no registered AppEnv therefore still gives a null package name.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's build and brand facts from the registered {@link AppInfo}; null, 0 or false when none
 * is registered.
 */
public final class AppInfoService {

    /**
     * Resolved once, on the first getInstance. A null here fixes every getter at its default for
     * the life of the process, even if a provider is registered afterwards.
     */
    private final AppInfo delegate = ServiceLoader.load(AppInfo.class).get();

    private AppInfoService() {
    }

    private static final class Holder {
        static final AppInfoService INSTANCE = new AppInfoService();
    }

    public static AppInfoService getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isDebuggable() {
        return delegate != null && delegate.isDebuggable();
    }

    public String getVersionName() {
        return delegate != null ? delegate.getVersionName() : null;
    }

    public String getAppId() {
        return delegate != null ? delegate.getAppId() : null;
    }

    public String getAppName() {
        return delegate != null ? delegate.getAppName() : null;
    }

    public String getChannel() {
        return delegate != null ? delegate.getChannel() : null;
    }

    public String getCompanyId() {
        return delegate != null ? delegate.getCompanyId() : null;
    }

    public String getBizType() {
        return delegate != null ? delegate.getBizType() : null;
    }

    public String getProductId() {
        return delegate != null ? delegate.getProductId() : null;
    }

    public String getPlatformType() {
        return delegate != null ? delegate.getPlatformType() : null;
    }

    /** The brand's main colour. */
    public int getMainColor() {
        // Without a delegate this is 0, which as an Android colour int is fully transparent black.
        // Tinting with it makes views invisible rather than failing.
        return delegate != null ? delegate.getMainColor() : 0;
    }

    /** The brand's main colour as #RRGGBB. */
    public String getMainColorHex() {
        return delegate != null ? delegate.getMainColorHex() : null;
    }

    /** The brand's second colour as #RRGGBB. */
    public String getFirstColorHex() {
        return delegate != null ? delegate.getFirstColorHex() : null;
    }

    /** The app's package, from the application context. */
    public String getPackageName() {
        // A null context, meaning no AppEnv is registered, yields null instead of throwing.
        Context context = AppContextService.getInstance().getContext();
        return context != null ? context.getPackageName() : null;
    }
}
