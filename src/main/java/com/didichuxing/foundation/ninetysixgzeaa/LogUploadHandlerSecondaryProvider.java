package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.push.LogUploadHandler;

import java.util.concurrent.Callable;

/**
 * Builds the same LogUploadHandler type as LogUploadHandlerProvider, but as a separate, unshared
 * instance.
 */
final class LogUploadHandlerSecondaryProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public LogUploadHandler create() throws Exception {
        return new LogUploadHandler();
    }
}
