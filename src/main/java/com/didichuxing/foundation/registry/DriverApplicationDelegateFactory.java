/*
 * Supplies DriverApplicationDelegate objects through Callable without keeping any state between
 * requests.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverApplicationDelegate on every call. The call method hands the work to create.
 */
final class DriverApplicationDelegateFactory implements Callable<com.peltelin.driver.app.DriverApplicationDelegate> {
    @Override
    public com.peltelin.driver.app.DriverApplicationDelegate call() throws Exception {
        return create();
    }

    /**
     * Typed entry for callers that hold this factory; exceptions thrown by the constructor pass
     * out unchanged, both on this path and through call.
     */
    public com.peltelin.driver.app.DriverApplicationDelegate create() throws Exception {
        return new com.peltelin.driver.app.DriverApplicationDelegate();
    }
}
