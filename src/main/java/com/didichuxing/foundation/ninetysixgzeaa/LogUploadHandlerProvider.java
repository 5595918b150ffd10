package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.push.LogUploadHandler;

import java.util.concurrent.Callable;

/**
 * Yields a new LogUploadHandler per call; LogUploadHandlerSecondaryProvider builds the same type
 * independently.
 */
final class LogUploadHandlerProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public LogUploadHandler create() throws Exception {
        return new LogUploadHandler();
    }
}
