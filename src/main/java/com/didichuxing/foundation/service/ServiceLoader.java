/*
 * Static front that forwards to the spi ServiceLoader and returns a new loader with no name filter
 * on every call.
 */
package com.didichuxing.foundation.service;

/**
 * The same lookup as com.didichuxing.foundation.spi.ServiceLoader, under this package's name.
 */
public final class ServiceLoader {

    /**
     * Private, so the class is never instantiated.
     */
    private ServiceLoader() {
    }

    public static <S> com.didichuxing.foundation.spi.ServiceLoader<S> load(Class<S> service) {
        return com.didichuxing.foundation.spi.ServiceLoader.load(service);
    }
}
