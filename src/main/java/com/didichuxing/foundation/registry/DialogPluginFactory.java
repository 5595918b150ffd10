/*
 * Wraps DialogPlugin construction in a Callable with no fields, so each call returns a separate
 * plugin and none is kept.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DialogPlugin on every call.
 */
final class DialogPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.DialogPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.DialogPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.DialogPlugin();
    }
}
