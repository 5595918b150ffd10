/*
 * Supplies PageBridgeModule objects through a Callable that keeps no state, so every invocation
 * returns a bridge module distinct from earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PageBridgeModule on every call.
 */
final class PageBridgeModuleFactory implements Callable<com.didi.greatwall.frame.component.bridge.PageBridgeModule> {
    @Override
    public com.didi.greatwall.frame.component.bridge.PageBridgeModule call() throws Exception {
        return new com.didi.greatwall.frame.component.bridge.PageBridgeModule();
    }
}
