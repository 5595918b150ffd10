/*
 * Looks up named key-value stores from the registry's StorageServiceProvider, resolved once when
 * the holder builds the singleton.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Named key-value stores from the registered {@link StorageServiceProvider}; null when none is
 * registered.
 */
public final class KVStorageService {

    private final StorageServiceProvider delegate = ServiceLoader.load(StorageServiceProvider.class).get();

    private KVStorageService() {
    }

    private static final class Holder {
        static final KVStorageService INSTANCE = new KVStorageService();
    }

    public static KVStorageService getInstance() {
        return Holder.INSTANCE;
    }

    public StorageServiceProvider.Storage getStorage(String name) {
        // Null without a provider, otherwise whatever the provider gives; the name is passed
        // through unchecked, so callers must null-check the result.
        return delegate != null ? delegate.getStorage(name) : null;
    }
}
