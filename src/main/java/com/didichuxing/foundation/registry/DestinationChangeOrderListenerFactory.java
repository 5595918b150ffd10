/*
 * Adapts DestinationChangeOrderListener construction to Callable; with no fields here, each call
 * yields a distinct listener, and an exception from its constructor propagates out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DestinationChangeOrderListener on every call.
 */
final class DestinationChangeOrderListenerFactory implements Callable<com.peltelin.driver.order_serving.modifydestination.listener.DestinationChangeOrderListener> {
    @Override
    public com.peltelin.driver.order_serving.modifydestination.listener.DestinationChangeOrderListener call() throws Exception {
        return new com.peltelin.driver.order_serving.modifydestination.listener.DestinationChangeOrderListener();
    }
}
