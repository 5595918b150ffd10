package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Returns a fresh NavCommonService per call; this provider caches nothing between invocations.
 */
final class NavCommonProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.nav.sdk.common.service.NavCommonService create() throws Exception {
        return new com.didi.nav.sdk.common.service.NavCommonService();
    }
}
