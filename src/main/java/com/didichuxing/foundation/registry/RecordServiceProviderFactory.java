/*
 * Callable that returns a record service implementation when invoked; it has no fields, and
 * nothing is cached between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RecordServiceImpl on every call.
 */
final class RecordServiceProviderFactory implements Callable<com.didi.sdk.business.audiorecorder.RecordServiceImpl> {
    @Override
    public com.didi.sdk.business.audiorecorder.RecordServiceImpl call() throws Exception {
        return new com.didi.sdk.business.audiorecorder.RecordServiceImpl();
    }
}
