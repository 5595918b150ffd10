/*
 * Returns a newly built NaviSecondaryService per call, untyped through call() or typed through
 * create().
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class NavMapNaviAltProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.foundation.map.navi.NaviSecondaryService create() throws Exception {
        return new com.didi.sdk.foundation.map.navi.NaviSecondaryService();
    }
}
