/*
 * Adapts ConfigOrderListener construction to Callable; the factory holds nothing, so each listener
 * it returns is a separate object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ConfigOrderListener on every call.
 */
final class ConfigOrderListenerFactory implements Callable<com.didi.sdk.business.config.listener.ConfigOrderListener> {
    @Override
    public com.didi.sdk.business.config.listener.ConfigOrderListener call() throws Exception {
        return new com.didi.sdk.business.config.listener.ConfigOrderListener();
    }
}
