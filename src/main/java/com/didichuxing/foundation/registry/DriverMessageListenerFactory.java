/*
 * Adapts DriverMessageListener construction to Callable; the factory stores nothing, so each call
 * yields a separate listener.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverMessageListener on every call.
 */
final class DriverMessageListenerFactory implements Callable<com.peltelin.driver.msg.push.DriverMessageListener> {
    @Override
    public com.peltelin.driver.msg.push.DriverMessageListener call() throws Exception {
        return new com.peltelin.driver.msg.push.DriverMessageListener();
    }
}
