/*
 * Wraps the BroadOrderConfig no-argument constructor in a Callable with no fields, deferring
 * creation until call runs and caching nothing.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BroadOrderConfig on every call.
 */
final class BroadOrderConfigFactory implements Callable<com.didi.sdk.business.config.broadorder.BroadOrderConfig> {
    @Override
    public com.didi.sdk.business.config.broadorder.BroadOrderConfig call() throws Exception {
        return new com.didi.sdk.business.config.broadorder.BroadOrderConfig();
    }
}
