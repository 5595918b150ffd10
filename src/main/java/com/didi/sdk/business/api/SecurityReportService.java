package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Reaches the registered {@link SecurityReportServiceProvider}; answers null when none is
 * registered.
 */
public final class SecurityReportService {

    private final SecurityReportServiceProvider delegate = ServiceLoader.load(SecurityReportServiceProvider.class).get();

    private SecurityReportService() {
    }

    private static final class Holder {
        static final SecurityReportService INSTANCE = new SecurityReportService();
    }

    public static SecurityReportService getInstance() {
        return Holder.INSTANCE;
    }

    public SecurityReportServiceProvider.SecurityReportCallback getCallback() {
        return delegate != null ? delegate.getCallback() : null;
    }
}
