/*
 * Has no fields, so call and create may be used from any thread; create alone decides how the
 * storage provider is built, and call only forwards to it.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new StorageServiceProviderImpl on every call. The call method hands the work to create.
 */
final class StorageServiceProviderFactory implements Callable<com.didi.sdk.foundation.storage.StorageServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.storage.StorageServiceProviderImpl call() throws Exception {
        return create();
    }

    public com.didi.sdk.foundation.storage.StorageServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.storage.StorageServiceProviderImpl();
    }
}
