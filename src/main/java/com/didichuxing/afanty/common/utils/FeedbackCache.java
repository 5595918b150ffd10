/*
 * Keeps the "feedback" subfolder of the app cache directory, creating it when missing;
 * initCacheDir must run first, as getCacheDirectory returns null until then.
 */
package com.didichuxing.afanty.common.utils;

import android.content.Context;

import java.io.File;

public class FeedbackCache {
    private static File cacheDirectory;

    public static void initCacheDir(Context context) {
        if (context == null) {
            // A null context leaves any earlier directory in place.
            return;
        }
        File dir = context.getCacheDir();
        cacheDirectory = new File(dir, "feedback");
        ensureDirectory(cacheDirectory);
    }

    public static File getCacheDirectory() {
        return cacheDirectory;
    }

    public static void ensureDirectory(File f) {
        if (!f.exists()) {
            f.mkdirs();
        }
    }
}
