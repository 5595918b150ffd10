/*
 * Compares the free bytes on the volume holding the app's files folder with the requested size; a
 * missing context in AppConfig, or a StatFs failure, answers false.
 */
package com.didichuxing.upgrade.util;

import android.os.StatFs;

/**
 * Whether the app's storage has room for a download.
 */
public final class StorageChecker {
    private StorageChecker() {
    }

    public static boolean hasEnoughSpace(long bytes) {
        if (AppConfig.context == null) {
            return false;
        }
        try {
            return new StatFs(AppConfig.context.getFilesDir().getAbsolutePath()).getAvailableBytes() >= bytes;
        } catch (Exception e) {
            return false;
        }
    }
}
