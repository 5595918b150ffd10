/*
 * Supplies OrderStrivedPushListener objects through a fieldless Callable, so each invocation
 * constructs a separate listener rather than returning a shared instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderStrivedPushListener on every call.
 */
final class OrderStrivedPushListenerFactory implements Callable<com.didi.sdk.business.broadorder.push.OrderStrivedPushListener> {
    @Override
    public com.didi.sdk.business.broadorder.push.OrderStrivedPushListener call() throws Exception {
        return new com.didi.sdk.business.broadorder.push.OrderStrivedPushListener();
    }
}
