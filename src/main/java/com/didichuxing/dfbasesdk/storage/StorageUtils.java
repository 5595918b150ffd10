/*
 * Returns the "dfsdk_capture" folder under Context.getCacheDir(); the folder is not created here,
 * so callers make it before writing.
 */
package com.didichuxing.dfbasesdk.storage;

import android.content.Context;

import java.io.File;

/**
 * The capture session's cache folder (photos, videos, logs) inside the app's cache; the session
 * deletes it whole when it ends, so it holds nothing else.
 */
public class StorageUtils {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "dfsdk_capture");
    }
}
