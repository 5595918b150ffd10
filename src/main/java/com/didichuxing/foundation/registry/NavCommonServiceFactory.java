/*
 * Exposes NavCommonServiceImpl construction through call, which only forwards, and through the
 * public create method, so either route builds the service the same way.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Returns a fresh NavCommonServiceImpl per call; this provider caches nothing between invocations.
 */
final class NavCommonServiceFactory implements Callable<com.didi.sdk.foundation.map.navi.NavCommonServiceImpl> {
    @Override
    public com.didi.sdk.foundation.map.navi.NavCommonServiceImpl call() throws Exception {
        return create();
    }

    /**
     * Edits to construction belong here, because call returns exactly what this method produces.
     */
    public com.didi.sdk.foundation.map.navi.NavCommonServiceImpl create() throws Exception {
        return new com.didi.sdk.foundation.map.navi.NavCommonServiceImpl();
    }
}
