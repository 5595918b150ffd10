/*
 * Builds a new DriverNavService whenever call() or create() runs, behind Callable<Object>.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class NavDriverProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        // Nothing is cached, so two calls yield two distinct instances.
        return create();
    }

    public com.didi.nav.sdk.driver.service.DriverNavService create() throws Exception {
        return new com.didi.nav.sdk.driver.service.DriverNavService();
    }
}
