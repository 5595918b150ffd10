/*
 * Helpers the bundle store uses for its files. Text is written and read as UTF-8, failures are
 * swallowed (reads give null, writes are logged), and deletion walks folders depth first.
 */
package com.didi.hummerx.bundle.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the bundle store: read, write, delete, and the app's storage folders.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The app's files folder, or its sub-folder name (made if absent). */
    public static File getStorageDir(Context context, String name) {
        File dir = name == null ? context.getFilesDir() : new File(context.getFilesDir(), name);
        // Returns null when the folder is absent and cannot be made, so callers must check.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until the stream ends; the try-with-resources closes the
            // stream passed in.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String readFile(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }

    public static String readAssetFile(Context context, String path) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBytes(String path, byte[] bytes) {
        File file = new File(path);
        // Parent folders are made first so that a write into a new folder works.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            // The failure is only logged; the caller cannot tell that the write did not happen.
            LogUtil.log("FileUtil", "cannot write " + path + ": " + e);
        }
    }

    public static void writeString(String path, String text) {
        writeBytes(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a folder is deleted only once it is empty; each result is
        // ignored.
        file.delete();
    }
}
