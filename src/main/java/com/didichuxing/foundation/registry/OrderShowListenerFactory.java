/*
 * Supplies OrderShowListener objects through a Callable with no fields, so every invocation yields
 * a listener independent of earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OrderShowListener on every call.
 */
final class OrderShowListenerFactory implements Callable<com.didi.sdk.business.broadorder.listener.OrderShowListener> {
    @Override
    public com.didi.sdk.business.broadorder.listener.OrderShowListener call() throws Exception {
        return new com.didi.sdk.business.broadorder.listener.OrderShowListener();
    }
}
