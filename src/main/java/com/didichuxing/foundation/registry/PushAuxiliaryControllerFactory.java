/*
 * Stateless Callable; each call runs the controller's no-argument constructor, so controllers
 * obtained through this factory never share state through it.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushAuxiliaryController on every call.
 */
final class PushAuxiliaryControllerFactory implements Callable<com.didi.sdk.push.PushAuxiliaryController> {
    @Override
    public com.didi.sdk.push.PushAuxiliaryController call() throws Exception {
        return new com.didi.sdk.push.PushAuxiliaryController();
    }
}
