/*
 * A facade over the ConfigServiceProvider found by the service loader. Each getter forwards to the
 * provider or falls back, mostly to null.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's configuration from the registered {@link ConfigServiceProvider}.
 */
public final class ConfigService {

    /**
     * Looked up once, on the first getInstance. Registrations made later are never seen.
     */
    private final ConfigServiceProvider delegate = ServiceLoader.load(ConfigServiceProvider.class).get();

    private ConfigService() {
    }

    private static final class Holder {
        static final ConfigService INSTANCE = new ConfigService();
    }

    public static ConfigService getInstance() {
        return Holder.INSTANCE;
    }

    public ServerConfigHolder getServerConfig() {
        return delegate != null ? delegate.getServerConfig() : null;
    }

    /** The server's clock; the device's when no provider is registered. */
    public long getServerTime() {
        // The fallback is System.currentTimeMillis, so comparisons meant to be against the
        // server's time silently become comparisons against the device's time.
        return delegate != null ? delegate.getServerTime() : System.currentTimeMillis();
    }

    public String getCityId() {
        return delegate != null ? delegate.getCityId() : null;
    }

    public String getVersionCode() {
        return delegate != null ? delegate.getVersionCode() : null;
    }
}
