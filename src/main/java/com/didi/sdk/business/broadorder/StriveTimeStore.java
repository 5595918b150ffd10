/*
 * Keeps the time of the last successful strive in the BroadOrderConfig key-value storage, with an
 * in-memory copy so only the first read touches storage.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.KVStorageService;

class StriveTimeStore {

    private static final String KEY_LAST_STRIVE_TIME = "last_strive_order_success_time";
    private final StorageServiceProvider.Storage storage = KVStorageService.getInstance().getStorage("BroadOrderConfig");

    /**
     * -1 means not loaded yet; a missing stored value loads as 0, and that 0 is then cached.
     */
    private long cachedTime = -1L;

    void saveStriveTime() {
        // Cache and storage are updated together with the same wall-clock value.
        cachedTime = System.currentTimeMillis();
        storage.putLong(KEY_LAST_STRIVE_TIME, cachedTime);
    }

    long getStriveTime() {
        if (cachedTime < 0) {
            cachedTime = storage.getLong(KEY_LAST_STRIVE_TIME, 0L);
        }
        return cachedTime;
    }
}
