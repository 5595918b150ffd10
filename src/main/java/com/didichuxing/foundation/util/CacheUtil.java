/*
 * Empties the internal and external cache folders by deleting their contents recursively, and
 * skips either folder when it is absent.
 */
package com.didichuxing.foundation.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders.
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /** Deletes what the internal and external cache folders hold; the folders stay. */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder. Failed deletes
     * are ignored, and a null listing (no folder, or one that cannot be read) ends the recursion.
     */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clear(f);
            }
            f.delete();
        }
    }
}
