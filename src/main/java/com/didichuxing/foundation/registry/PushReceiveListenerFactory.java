/*
 * Gives out push receive listener implementations through Callable; because it holds no state, it
 * can be called repeatedly and from any thread.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushReceiveListenerImpl on every call.
 */
final class PushReceiveListenerFactory implements Callable<com.didi.sdk.foundation.push.didi.api.PushReceiveListenerImpl> {
    @Override
    public com.didi.sdk.foundation.push.didi.api.PushReceiveListenerImpl call() throws Exception {
        return new com.didi.sdk.foundation.push.didi.api.PushReceiveListenerImpl();
    }
}
