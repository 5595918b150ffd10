/*
 * Makes OrderServiceProviderImpl available through the Callable contract and through the public
 * create method, so direct and generic callers construct it in the same way.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderServiceProviderImpl on every call. The call method hands the work to create.
 */
final class OrderServiceProviderFactory implements Callable<com.peltelin.driver.provider.OrderServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.OrderServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the single construction point, and nothing is cached, so each invocation returns a
     * distinct order provider.
     */
    public com.peltelin.driver.provider.OrderServiceProviderImpl create() throws Exception {
        return new com.peltelin.driver.provider.OrderServiceProviderImpl();
    }
}
