/*
 * Lets Callable-based code obtain DrivingNaviServiceImpl on demand; the factory has no fields, so
 * nothing is cached between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds DrivingNaviServiceImpl, not NaviSecondaryService; each call returns a new, unshared instance.
 */
final class DrivingNaviServiceFactory implements Callable<com.didi.sdk.foundation.map.navi.DrivingNaviServiceImpl> {
    @Override
    public com.didi.sdk.foundation.map.navi.DrivingNaviServiceImpl call() throws Exception {
        return create();
    }

    /**
     * Typed entry for callers that hold the factory; constructor exceptions pass out here and
     * through call.
     */
    public com.didi.sdk.foundation.map.navi.DrivingNaviServiceImpl create() throws Exception {
        return new com.didi.sdk.foundation.map.navi.DrivingNaviServiceImpl();
    }
}
