/*
 * Supplies LifecyclePlugin objects through a Callable that keeps no state, so each invocation
 * returns a plugin that shares nothing with earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LifecyclePlugin on every call.
 */
final class LifecyclePluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.LifecyclePlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.LifecyclePlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.LifecyclePlugin();
    }
}
