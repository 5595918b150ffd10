/*
 * Stateless Callable that returns the sdk push package's component, one new object per call, and
 * lets constructor failures propagate.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new VivoPushComponent on every call.
 */
final class VivoPushComponentFactory implements Callable<com.didi.sdk.push.vivo.VivoPushComponent> {
    @Override
    public com.didi.sdk.push.vivo.VivoPushComponent call() throws Exception {
        return new com.didi.sdk.push.vivo.VivoPushComponent();
    }
}
