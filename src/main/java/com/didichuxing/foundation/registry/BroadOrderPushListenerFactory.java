/*
 * Lets Callable-based code obtain BroadOrderPushListener objects on demand; there is no caching
 * here, and constructor exceptions propagate out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BroadOrderPushListener on every call.
 */
final class BroadOrderPushListenerFactory implements Callable<com.didi.sdk.business.broadorder.push.BroadOrderPushListener> {
    @Override
    public com.didi.sdk.business.broadorder.push.BroadOrderPushListener call() throws Exception {
        return new com.didi.sdk.business.broadorder.push.BroadOrderPushListener();
    }
}
