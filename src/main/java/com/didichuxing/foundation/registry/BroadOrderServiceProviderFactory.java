/*
 * Adapts BroadOrderServiceProviderImpl construction to Callable; the factory has no state, so two
 * calls never hand back the same object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BroadOrderServiceProviderImpl on every call.
 */
final class BroadOrderServiceProviderFactory implements Callable<com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl();
    }
}
