/*
 * Callable with no fields; every call returns a listener from its no-argument constructor, and
 * this factory does nothing further with it.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushInitedListener on every call.
 */
final class PushInitedListenerFactory implements Callable<com.didi.sdk.push.PushInitedListener> {
    @Override
    public com.didi.sdk.push.PushInitedListener call() throws Exception {
        return new com.didi.sdk.push.PushInitedListener();
    }
}
