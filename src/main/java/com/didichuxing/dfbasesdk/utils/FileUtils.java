/*
 * Static file helpers: remember and create the base folder, delete recursively, and close streams
 * while ignoring errors.
 */
package com.didichuxing.dfbasesdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** File helpers of the safety SDKs. */
public class FileUtils {

    private static File baseDir;

    /** Sets (and makes) the folder the SDKs keep their files in. */
    public static void init(File dir) {
        baseDir = dir;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse; children go first because a
        // folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top-level result is returned; a child that fails leaves the folder non-empty,
        // so this returns false.
        return file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
