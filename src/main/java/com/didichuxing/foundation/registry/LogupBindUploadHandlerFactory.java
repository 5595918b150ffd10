/*
 * Offers a second Callable for LogUploadHandler alongside LogUploadHandlerFactory, and every
 * invocation of call or create constructs a new handler.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds the same LogUploadHandler type as LogUploadHandlerProvider, but as a separate, unshared
 * instance.
 */
final class LogupBindUploadHandlerFactory implements Callable<com.didi.sdk.push.LogUploadHandler> {
    @Override
    public com.didi.sdk.push.LogUploadHandler call() throws Exception {
        return create();
    }

    /**
     * Because construction happens here on every call, handlers from this class and from
     * LogUploadHandlerFactory never coincide.
     */
    public com.didi.sdk.push.LogUploadHandler create() throws Exception {
        return new com.didi.sdk.push.LogUploadHandler();
    }
}
