/*
 * Adapts DrivingRouteServiceImpl construction to Callable with no stored state, deferring creation
 * until call runs and keeping no reference to the result.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DrivingRouteServiceImpl on every call.
 */
final class DrivingRouteServiceFactory implements Callable<com.didi.sdk.foundation.map.navi.DrivingRouteServiceImpl> {
    @Override
    public com.didi.sdk.foundation.map.navi.DrivingRouteServiceImpl call() throws Exception {
        return new com.didi.sdk.foundation.map.navi.DrivingRouteServiceImpl();
    }
}
