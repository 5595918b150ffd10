/*
 * Has no fields, so concurrent calls share no data; each call runs the plugin's no-argument
 * constructor and returns that object directly.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PermissionPlugin on every call.
 */
final class PermissionPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.PermissionPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.PermissionPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.PermissionPlugin();
    }
}
