/*
 * Adapts AppServiceProviderImpl construction to Callable with no stored state, so each instance
 * exists only from the moment call runs.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AppServiceProviderImpl on every call.
 */
final class AppServiceProviderFactory implements Callable<com.peltelin.driver.provider.AppServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.AppServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.AppServiceProviderImpl();
    }
}
