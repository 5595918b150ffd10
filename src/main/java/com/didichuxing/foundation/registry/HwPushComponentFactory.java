/*
 * Supplies HwPushComponent instances through a fieldless Callable, returning a distinct object on
 * each invocation.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new HwPushComponent on every call.
 */
final class HwPushComponentFactory implements Callable<com.didi.sdk.push.HwPushComponent> {
    @Override
    public com.didi.sdk.push.HwPushComponent call() throws Exception {
        return new com.didi.sdk.push.HwPushComponent();
    }
}
