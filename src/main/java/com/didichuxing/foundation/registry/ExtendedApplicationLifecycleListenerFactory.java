/*
 * Supplies ExtendedApplicationLifecycleListener objects through Callable; the factory keeps no
 * fields, so no listener is cached or shared.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ExtendedApplicationLifecycleListener on every call. The call method hands the work
 * to create.
 */
final class ExtendedApplicationLifecycleListenerFactory implements Callable<com.peltelin.driver.app.ExtendedApplicationLifecycleListener> {
    @Override
    public com.peltelin.driver.app.ExtendedApplicationLifecycleListener call() throws Exception {
        return create();
    }

    /**
     * Public, typed method for callers holding this factory directly; a constructor exception
     * propagates here and out of call.
     */
    public com.peltelin.driver.app.ExtendedApplicationLifecycleListener create() throws Exception {
        return new com.peltelin.driver.app.ExtendedApplicationLifecycleListener();
    }
}
