/*
 * Supplies OrderStriveListener objects through a Callable with no fields, so every invocation
 * yields a listener independent of earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderStriveListener on every call.
 */
final class OrderStriveListenerFactory implements Callable<com.didi.sdk.business.broadorder.listener.OrderStriveListener> {
    @Override
    public com.didi.sdk.business.broadorder.listener.OrderStriveListener call() throws Exception {
        return new com.didi.sdk.business.broadorder.listener.OrderStriveListener();
    }
}
