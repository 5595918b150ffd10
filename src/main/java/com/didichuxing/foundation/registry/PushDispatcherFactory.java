/*
 * Supplies push dispatcher implementations through Callable; it has no fields and no caching, and
 * constructor exceptions leave call unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushDispatcherImpl on every call.
 */
final class PushDispatcherFactory implements Callable<com.didi.sdk.messagecenter.dispatcher.PushDispatcherImpl> {
    @Override
    public com.didi.sdk.messagecenter.dispatcher.PushDispatcherImpl call() throws Exception {
        return new com.didi.sdk.messagecenter.dispatcher.PushDispatcherImpl();
    }
}
