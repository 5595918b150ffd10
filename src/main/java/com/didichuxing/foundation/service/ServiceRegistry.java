/*
 * Static front for the spi loader's name-filtered lookup; every call builds a new loader.
 */
package com.didichuxing.foundation.service;

/**
 * Looks up the provider of a service registered under a name: the provider class's simple name.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    /**
     * A null name applies no filter, giving every provider as load(service) does.
     */
    public static <S> com.didichuxing.foundation.spi.ServiceLoader<S> lookup(Class<S> service, String name) {
        return com.didichuxing.foundation.spi.ServiceLoader.load(service, name);
    }
}
