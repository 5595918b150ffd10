/*
 * Supplies push state listener implementations through Callable; each call builds a separate
 * object and lets construction exceptions propagate.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushStateListenerImpl on every call.
 */
final class PushStateListenerFactory implements Callable<com.didi.sdk.foundation.push.PushStateListenerImpl> {
    @Override
    public com.didi.sdk.foundation.push.PushStateListenerImpl call() throws Exception {
        return new com.didi.sdk.foundation.push.PushStateListenerImpl();
    }
}
