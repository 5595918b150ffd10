/*
 * Supplies running-order source objects through Callable; it caches none, so two lookups through
 * this factory never get the same object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RunningOrderSource on every call.
 */
final class RunningOrderSourceFactory implements Callable<com.peltelin.driver.order_serving.serving.util.RunningOrderSource> {
    @Override
    public com.peltelin.driver.order_serving.serving.util.RunningOrderSource call() throws Exception {
        return new com.peltelin.driver.order_serving.serving.util.RunningOrderSource();
    }
}
