/*
 * Supplies MiPushComponent instances through a fieldless Callable, returning a distinct object on
 * each invocation.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MiPushComponent on every call.
 */
final class MiPushComponentFactory implements Callable<com.didi.sdk.push.mi.MiPushComponent> {
    @Override
    public com.didi.sdk.push.mi.MiPushComponent call() throws Exception {
        return new com.didi.sdk.push.mi.MiPushComponent();
    }
}
