/*
 * Forwards profile and access queries to the DriverInfoServiceProvider the service registry
 * yields; without one the profile is null and the access state falls back to a constant that
 * always reports disabled.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The driver's profile from the registered {@link DriverInfoServiceProvider}; no profile, and no
 * access, when none is registered.
 */
public final class DriverInfoService {

    private static final DriverInfoServiceProvider.AccessState NO_ACCESS = () -> false;

    /**
     * Resolved once, when the holder builds the singleton, and never replaced afterwards; the null
     * checks below cover a registry that named no implementation.
     */
    private final DriverInfoServiceProvider delegate = ServiceLoader.load(DriverInfoServiceProvider.class).get();

    private DriverInfoService() {
    }

    private static final class Holder {
        static final DriverInfoService INSTANCE = new DriverInfoService();
    }

    public static DriverInfoService getInstance() {
        return Holder.INSTANCE;
    }

    public DriverInfoServiceProvider.DriverInfo getDriverInfo() {
        return delegate != null ? delegate.getDriverInfo() : null;
    }

    /** Never null. */
    public DriverInfoServiceProvider.AccessState getAccessState() {
        DriverInfoServiceProvider.AccessState state = delegate != null ? delegate.getAccessState() : null;
        // Also covers a provider that answers null, so callers may call isEnabled() on the result
        // without a check.
        return state != null ? state : NO_ACCESS;
    }
}
