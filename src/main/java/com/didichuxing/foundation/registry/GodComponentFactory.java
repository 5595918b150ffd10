/*
 * Exposes GodComponent construction as a stateless Callable, so separate invocations never hand
 * back the same object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new GodComponent on every call.
 */
final class GodComponentFactory implements Callable<com.didi.safety.god.component.GodComponent> {
    @Override
    public com.didi.safety.god.component.GodComponent call() throws Exception {
        return new com.didi.safety.god.component.GodComponent();
    }
}
