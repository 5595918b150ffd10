/*
 * A singleton facade over the foundation ServiceLoader; get does a fresh lookup on every call, and
 * nothing is cached in this class.
 */
package com.didi.payment.base.utils;

import com.didichuxing.foundation.spi.ServiceLoader;

/** The wallet's services, as the app's SPI table registers them; null for one it registers none of. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T get(Class<T> type) {
        return ServiceLoader.load(type).get();
    }
}
