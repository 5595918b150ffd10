/*
 * Adapts the DiFaceComponent no-argument constructor to Callable, creating an instance only on
 * call and storing no state.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DiFaceComponent on every call.
 */
final class DiFaceComponentFactory implements Callable<com.didichuxing.diface.component.DiFaceComponent> {
    @Override
    public com.didichuxing.diface.component.DiFaceComponent call() throws Exception {
        return new com.didichuxing.diface.component.DiFaceComponent();
    }
}
