/*
 * Adapts the ExperimentServiceImpl no-argument constructor to Callable; the factory caches nothing
 * and creates an instance only on call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ExperimentServiceImpl on every call.
 */
final class ExperimentServiceFactory implements Callable<com.didi.sdk.apollo.toolkit.ExperimentServiceImpl> {
    @Override
    public com.didi.sdk.apollo.toolkit.ExperimentServiceImpl call() throws Exception {
        return new com.didi.sdk.apollo.toolkit.ExperimentServiceImpl();
    }
}
