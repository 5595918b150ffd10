/*
 * Turns the CommonData no-argument constructor into a stateless Callable that creates an instance
 * only when call runs.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CommonData on every call.
 */
final class CommonDataFactory implements Callable<com.didi.sdk.common.CommonData> {
    @Override
    public com.didi.sdk.common.CommonData call() throws Exception {
        return new com.didi.sdk.common.CommonData();
    }
}
