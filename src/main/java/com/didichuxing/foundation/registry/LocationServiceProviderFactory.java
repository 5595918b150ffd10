/*
 * Makes LocationServiceProviderImpl available through the Callable contract and through the public
 * create method, and holds no fields between invocations.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationServiceProviderImpl on every call. The call method hands the work to create.
 */
final class LocationServiceProviderFactory implements Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.location.LocationServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only construction site, so both entry points always return a new, unshared
     * provider object.
     */
    public com.didi.sdk.foundation.location.LocationServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.location.LocationServiceProviderImpl();
    }
}
