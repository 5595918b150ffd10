/*
 * Static front that forwards to the spi ServiceLoader and returns a new loader with no name filter
 * on every call.
 */
package com.didichuxing.foundation.service;

/**
 * The same lookup as com.didichuxing.foundation.spi.ServiceLoader, for @ServiceApi interfaces.
 */
public final class ServiceFactory {

    /**
     * Private, so the class is never instantiated.
     */
    private ServiceFactory() {
    }

    public static <S> com.didichuxing.foundation.spi.ServiceLoader<S> create(Class<S> service) {
        return com.didichuxing.foundation.spi.ServiceLoader.load(service);
    }
}
