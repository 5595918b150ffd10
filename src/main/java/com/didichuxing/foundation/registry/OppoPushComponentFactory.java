/*
 * Supplies OppoPushComponent instances through a fieldless Callable, returning a distinct object
 * on each invocation.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OppoPushComponent on every call.
 */
final class OppoPushComponentFactory implements Callable<com.didi.sdk.push.oppo.OppoPushComponent> {
    @Override
    public com.didi.sdk.push.oppo.OppoPushComponent call() throws Exception {
        return new com.didi.sdk.push.oppo.OppoPushComponent();
    }
}
