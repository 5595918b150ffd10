/*
 * Adapts the CancelOrderListener no-argument constructor to Callable; the factory is stateless,
 * and any exception from the constructor passes straight out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CancelOrderListener on every call.
 */
final class CancelOrderListenerFactory implements Callable<com.peltelin.driver.order_serving.cancel.listener.CancelOrderListener> {
    @Override
    public com.peltelin.driver.order_serving.cancel.listener.CancelOrderListener call() throws Exception {
        return new com.peltelin.driver.order_serving.cancel.listener.CancelOrderListener();
    }
}
