/*
 * Exposes EnvironmentServiceProviderImpl creation through Callable; nothing is built until call
 * runs, the class holds no fields, and constructor exceptions propagate out.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new EnvironmentServiceProviderImpl on every call.
 */
final class EnvironmentServiceProviderFactory implements Callable<com.peltelin.driver.provider.EnvironmentServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.EnvironmentServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.EnvironmentServiceProviderImpl();
    }
}
