/*
 * Despite its name, this class produces CommonBridgeModule instances through the Callable
 * interface, one new object per invocation with nothing cached.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CommonBridgeModule on every call.
 */
final class GreatwallComponentFactory implements Callable<com.didi.greatwall.frame.component.bridge.CommonBridgeModule> {
    @Override
    public com.didi.greatwall.frame.component.bridge.CommonBridgeModule call() throws Exception {
        return new com.didi.greatwall.frame.component.bridge.CommonBridgeModule();
    }
}
