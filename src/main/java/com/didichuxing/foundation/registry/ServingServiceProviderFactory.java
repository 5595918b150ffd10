/*
 * Stateless Callable; each call returns a serving service provider built by its no-argument
 * constructor, with no caching between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ServingServiceProviderImpl on every call.
 */
final class ServingServiceProviderFactory implements Callable<com.peltelin.driver.provider.ServingServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.ServingServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.ServingServiceProviderImpl();
    }
}
