/*
 * Singleton that stores the registration flag in the key-value store named "driver_info". The
 * store is looked up again on every read and write.
 */
package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.StorageServiceProvider;

/**
 * What the app keeps of the signed-in driver between runs: whether the driver's registration is
 * done.
 */
public final class DriverInfoStorage {
    private static final DriverInfoStorage INSTANCE = new DriverInfoStorage();
    private static final String KEY_HAS_REGISTERED = "has_registered";

    private DriverInfoStorage() {
    }

    public static DriverInfoStorage getInstance() {
        return INSTANCE;
    }

    public void setHasRegistered(boolean hasRegistered) {
        // When no store is available, the write is dropped silently.
        StorageServiceProvider.Storage storage = KVStorageService.getInstance().getStorage("driver_info");
        if (storage != null) {
            storage.putBoolean(KEY_HAS_REGISTERED, hasRegistered);
        }
    }

    /** Whether the driver's registration is done; false before it was kept. */
    public boolean hasRegistered() {
        StorageServiceProvider.Storage storage = KVStorageService.getInstance().getStorage("driver_info");
        // A missing store reads as false, the same as a flag that was never written.
        return storage != null && storage.getBoolean(KEY_HAS_REGISTERED, false);
    }
}
