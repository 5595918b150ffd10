/*
 * Callable with no fields; every call gives a distinct result plugin, and failures in its
 * constructor reach the caller unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ResultPlugin on every call.
 */
final class ResultPluginFactory implements Callable<com.didi.greatwall.frame.component.plugin.ResultPlugin> {
    @Override
    public com.didi.greatwall.frame.component.plugin.ResultPlugin call() throws Exception {
        return new com.didi.greatwall.frame.component.plugin.ResultPlugin();
    }
}
