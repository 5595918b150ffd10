/*
 * Supplies OrderSelectorServiceProviderImpl objects through a fieldless Callable. Every invocation
 * builds a new provider, and this class keeps no reference to it afterwards.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderSelectorServiceProviderImpl on every call.
 */
final class OrderSelectorServiceProviderFactory implements Callable<com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl();
    }
}
