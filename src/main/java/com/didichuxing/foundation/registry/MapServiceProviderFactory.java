/*
 * Makes MapServiceImpl available both through the Callable contract and through the public create
 * method, so either entry point builds the service identically.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MapServiceImpl on every call. The call method hands the work to create.
 */
final class MapServiceProviderFactory implements Callable<com.didi.sdk.foundation.map.MapServiceImpl> {
    @Override
    public com.didi.sdk.foundation.map.MapServiceImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only construction site, and nothing is cached, so each invocation returns a
     * distinct map service.
     */
    public com.didi.sdk.foundation.map.MapServiceImpl create() throws Exception {
        return new com.didi.sdk.foundation.map.MapServiceImpl();
    }
}
