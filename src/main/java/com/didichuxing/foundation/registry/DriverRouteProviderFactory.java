/*
 * Typed Callable whose call() delegates to create(), so each invocation returns a newly
 * constructed PageJumpService. Any exception the constructor throws passes unchanged through both
 * methods.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class DriverRouteProviderFactory implements Callable<com.peltelin.driver.provider.PageJumpService> {
    @Override
    public com.peltelin.driver.provider.PageJumpService call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.PageJumpService create() throws Exception {
        return new com.peltelin.driver.provider.PageJumpService();
    }
}
