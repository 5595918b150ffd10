/*
 * One instance, built on first use, looks up the provider once and forwards init and getCallback
 * to it. Without a provider, init does nothing.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Reaches the registered {@link SecurityReportServiceProvider}; answers null when none is
 * registered.
 */
public final class SecurityReportService {

    /**
     * Final and set when the instance is built, so a provider registered later is never used.
     */
    private final SecurityReportServiceProvider delegate = ServiceLoader.load(SecurityReportServiceProvider.class).get();

    private SecurityReportService() {
    }

    private static final class Holder {
        static final SecurityReportService INSTANCE = new SecurityReportService();
    }

    public static SecurityReportService getInstance() {
        return Holder.INSTANCE;
    }

    /** Starts the security SDK; the app's start calls it. */
    public void init(Application app) {
        if (delegate != null) {
            delegate.init(app);
        }
    }

    public SecurityReportServiceProvider.SecurityReportCallback getCallback() {
        return delegate != null ? delegate.getCallback() : null;
    }
}
