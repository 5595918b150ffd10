/*
 * Stateless Callable that produces a track plugin per call from its no-argument constructor;
 * failures propagate out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new TrackPlugin on every call.
 */
final class TrackPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.TrackPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.TrackPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.TrackPlugin();
    }
}
