/*
 * Supplies DriverLoginApplicationLifecycleListener objects to Callable-based lookup, creating each
 * one only on request and keeping none.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverLoginApplicationLifecycleListener on every call. The call method hands the
 * work to create.
 */
final class DriverLoginApplicationLifecycleListenerFactory implements Callable<com.peltelin.driver.app.DriverLoginApplicationLifecycleListener> {
    @Override
    public com.peltelin.driver.app.DriverLoginApplicationLifecycleListener call() throws Exception {
        return create();
    }

    /**
     * Callers holding this factory can use this typed method instead of call; an exception from
     * the constructor escapes either path unchanged.
     */
    public com.peltelin.driver.app.DriverLoginApplicationLifecycleListener create() throws Exception {
        return new com.peltelin.driver.app.DriverLoginApplicationLifecycleListener();
    }
}
