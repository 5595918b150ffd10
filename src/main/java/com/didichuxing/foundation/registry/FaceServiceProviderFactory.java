/*
 * Exposes FaceServiceProviderImpl creation through Callable, creating nothing until asked and
 * caching nothing afterwards.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new FaceServiceProviderImpl on every call. The call method hands the work to create.
 */
final class FaceServiceProviderFactory implements Callable<com.didi.sdk.foundation.face.FaceServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.face.FaceServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * Typed entry for callers that already hold the factory; exceptions from the constructor
     * escape unchanged on both paths.
     */
    public com.didi.sdk.foundation.face.FaceServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.face.FaceServiceProviderImpl();
    }
}
