/*
 * Wraps the DriverNaviDelegate no-argument constructor as a stateless Callable, creating a
 * delegate only when call runs.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverNaviDelegate on every call.
 */
final class DriverNaviDelegateFactory implements Callable<com.didi.nav.sdk.driver.navi.DriverNaviDelegate> {
    @Override
    public com.didi.nav.sdk.driver.navi.DriverNaviDelegate call() throws Exception {
        return new com.didi.nav.sdk.driver.navi.DriverNaviDelegate();
    }
}
