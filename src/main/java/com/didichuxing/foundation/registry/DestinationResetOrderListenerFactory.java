/*
 * Exposes DestinationResetOrderListener creation as a Callable holding no state; a listener is
 * made only when call runs, and the factory keeps no reference to it.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DestinationResetOrderListener on every call.
 */
final class DestinationResetOrderListenerFactory implements Callable<com.peltelin.driver.order_serving.modifydestination.listener.DestinationResetOrderListener> {
    @Override
    public com.peltelin.driver.order_serving.modifydestination.listener.DestinationResetOrderListener call() throws Exception {
        return new com.peltelin.driver.order_serving.modifydestination.listener.DestinationResetOrderListener();
    }
}
