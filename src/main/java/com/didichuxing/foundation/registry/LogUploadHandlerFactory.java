/*
 * Exposes LogUploadHandler construction through call and the public create method.
 * LogupBindUploadHandlerFactory builds the same type too, and since neither keeps a reference,
 * their results are always distinct objects.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Yields a new LogUploadHandler per call; LogUploadHandlerSecondaryProvider builds the same type
 * independently.
 */
final class LogUploadHandlerFactory implements Callable<com.didi.sdk.push.LogUploadHandler> {
    @Override
    public com.didi.sdk.push.LogUploadHandler call() throws Exception {
        return create();
    }

    public com.didi.sdk.push.LogUploadHandler create() throws Exception {
        return new com.didi.sdk.push.LogUploadHandler();
    }
}
