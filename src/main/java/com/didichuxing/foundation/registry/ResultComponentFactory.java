/*
 * Stateless Callable that returns a result component from its no-argument constructor;
 * construction errors propagate out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ResultComponent on every call.
 */
final class ResultComponentFactory implements Callable<com.didi.greatwall.frame.component.result.ResultComponent> {
    @Override
    public com.didi.greatwall.frame.component.result.ResultComponent call() throws Exception {
        return new com.didi.greatwall.frame.component.result.ResultComponent();
    }
}
