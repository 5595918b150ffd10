package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds NaviService, not NaviSecondaryService; each call returns a new, unshared instance.
 */
final class NavMapNaviProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.foundation.map.navi.NaviService create() throws Exception {
        return new com.didi.sdk.foundation.map.navi.NaviService();
    }
}
