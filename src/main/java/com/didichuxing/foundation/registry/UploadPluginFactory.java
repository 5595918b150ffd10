/*
 * Stateless Callable that returns a new upload plugin per call; constructor exceptions propagate
 * unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new UploadPlugin on every call.
 */
final class UploadPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.UploadPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.UploadPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.UploadPlugin();
    }
}
