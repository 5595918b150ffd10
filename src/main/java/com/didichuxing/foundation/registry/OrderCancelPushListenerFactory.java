/*
 * Supplies OrderCancelPushListener objects through a stateless Callable, so each invocation
 * constructs a new listener, and callers wanting a single shared one must keep it themselves.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderCancelPushListener on every call.
 */
final class OrderCancelPushListenerFactory implements Callable<com.didi.sdk.business.broadorder.push.OrderCancelPushListener> {
    @Override
    public com.didi.sdk.business.broadorder.push.OrderCancelPushListener call() throws Exception {
        return new com.didi.sdk.business.broadorder.push.OrderCancelPushListener();
    }
}
