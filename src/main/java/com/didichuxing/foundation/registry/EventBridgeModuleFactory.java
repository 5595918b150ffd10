/*
 * Wraps EventBridgeModule construction in a Callable with no state, so each call returns a
 * separate module and none is kept here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new EventBridgeModule on every call.
 */
final class EventBridgeModuleFactory implements Callable<com.didi.greatwall.frame.component.bridge.EventBridgeModule> {
    @Override
    public com.didi.greatwall.frame.component.bridge.EventBridgeModule call() throws Exception {
        return new com.didi.greatwall.frame.component.bridge.EventBridgeModule();
    }
}
