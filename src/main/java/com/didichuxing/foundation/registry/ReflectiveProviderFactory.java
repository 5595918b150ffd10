/*
 * The Class passed at construction fixes what every call builds, and the factory caches no
 * instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new instance of a class registered at run time, through its no-argument constructor.
 */
final class ReflectiveProviderFactory<P> implements Callable<P> {

    private final Class<P> impl;

    ReflectiveProviderFactory(Class<P> impl) {
        this.impl = impl;
    }

    @Override
    public P call() throws Exception {
        // Throws NoSuchMethodException when there is no no-argument constructor; exceptions thrown
        // by the constructor arrive wrapped in InvocationTargetException.
        return impl.getDeclaredConstructor().newInstance();
    }
}
