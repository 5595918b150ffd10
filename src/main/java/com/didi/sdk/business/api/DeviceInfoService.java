/*
 * A facade over the DeviceServiceProvider found by the service loader. Each getter forwards to the
 * provider, or returns null when there is none.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Device facts from the registered {@link DeviceServiceProvider}; null when none is registered.
 */
public final class DeviceInfoService {

    /**
     * Looked up once, on the first getInstance. If nothing is registered then, all four getters
     * return null for the life of the process.
     */
    private final DeviceServiceProvider delegate = ServiceLoader.load(DeviceServiceProvider.class).get();

    private DeviceInfoService() {
    }

    private static final class Holder {
        static final DeviceInfoService INSTANCE = new DeviceInfoService();
    }

    public static DeviceInfoService getInstance() {
        return Holder.INSTANCE;
    }

    public String getLanguage() {
        return delegate != null ? delegate.getLanguage() : null;
    }

    public String getImei() {
        return delegate != null ? delegate.getImei() : null;
    }

    public String getModel() {
        return delegate != null ? delegate.getModel() : null;
    }

    public String getNetworkType() {
        return delegate != null ? delegate.getNetworkType() : null;
    }
}
