/*
 * Exposes ConfigServiceProviderImpl creation through Callable without caching; no instance exists
 * until a caller asks.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ConfigServiceProviderImpl on every call. The call method hands the work to create.
 */
final class ConfigServiceProviderFactory implements Callable<com.didi.sdk.business.config.ConfigServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.config.ConfigServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * Typed, public entry for callers that hold the factory itself; exceptions from the
     * constructor pass out unchanged.
     */
    public com.didi.sdk.business.config.ConfigServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.config.ConfigServiceProviderImpl();
    }
}
