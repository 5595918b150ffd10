/*
 * Supplies OrderServingPushListener objects through a fieldless Callable, so each invocation
 * constructs a separate listener rather than returning a shared instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderServingPushListener on every call.
 */
final class OrderServingPushListenerFactory implements Callable<com.peltelin.driver.order_serving.push.OrderServingPushListener> {
    @Override
    public com.peltelin.driver.order_serving.push.OrderServingPushListener call() throws Exception {
        return new com.peltelin.driver.order_serving.push.OrderServingPushListener();
    }
}
