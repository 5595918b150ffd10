/*
 * Stateless Callable for scheme service provider implementations; each call runs the no-argument
 * constructor and returns the result directly.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new SchemeServiceProviderImpl on every call.
 */
final class SchemeServiceProviderFactory implements Callable<com.peltelin.driver.provider.SchemeServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.SchemeServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.SchemeServiceProviderImpl();
    }
}
