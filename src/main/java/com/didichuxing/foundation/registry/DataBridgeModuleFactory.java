/*
 * Wraps the DataBridgeModule no-argument constructor in a stateless Callable, so a module is built
 * only on call and none is kept.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DataBridgeModule on every call.
 */
final class DataBridgeModuleFactory implements Callable<com.didi.greatwall.frame.component.bridge.DataBridgeModule> {
    @Override
    public com.didi.greatwall.frame.component.bridge.DataBridgeModule call() throws Exception {
        return new com.didi.greatwall.frame.component.bridge.DataBridgeModule();
    }
}
