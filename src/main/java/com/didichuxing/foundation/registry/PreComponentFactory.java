/*
 * call forwards to create, so both entry points build the component the same way; no field holds
 * any instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * call yields a fresh PreComponent each time; no instance is reused across calls of this
 * provider.
 */
final class PreComponentFactory implements Callable<com.didi.greatwall.frame.component.pre.PreComponent> {
    @Override
    public com.didi.greatwall.frame.component.pre.PreComponent call() throws Exception {
        return create();
    }

    /**
     * Public, so code that holds this factory can build a component without going through the
     * Callable interface.
     */
    public com.didi.greatwall.frame.component.pre.PreComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.pre.PreComponent();
    }
}
