/*
 * Supplies CameraPlugin objects through Callable, creating each one only when call runs and
 * keeping no reference to it afterwards.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CameraPlugin on every call.
 */
final class CameraPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.CameraPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.CameraPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.CameraPlugin();
    }
}
