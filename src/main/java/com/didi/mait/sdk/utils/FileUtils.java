/*
 * Read and copy helpers that log a failure and report it as null or false instead of throwing
 * IOException. copyFile and copyAsset share write, which makes the target's parent folder and
 * copies in 8 KB chunks.
 */
package com.didi.mait.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the bundle SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text as UTF-8, or null when it cannot be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two buffer reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("FileUtils", "readFile failed: " + path + ", " + e);
            return null;
        }
    }

    /** Copies a file, making the target's folder; false when it cannot be read or written. */
    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {
            // This try closes the input stream; write closes only the output.
            return write(in, new File(dst));
        } catch (IOException e) {
            Logger.error("FileUtils", "copyFile failed: " + src + ", " + e);
            return false;
        }
    }

    /** Copies one file of the app's assets into dstDir under its own name. */
    public static boolean copyAsset(Context context, String assetFile, String dstDir) {
        try (InputStream in = context.getAssets().open(assetFile)) {
            // Only the last path segment is kept: "bundle/app/config.json" lands as
            // dstDir/config.json.
            return write(in, new File(dstDir, new File(assetFile).getName()));
        } catch (IOException e) {
            Logger.error("FileUtils", "copyAsset failed: " + assetFile + ", " + e);
            return false;
        }
    }

    private static boolean write(InputStream in, File dst) throws IOException {
        File dir = dst.getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked; a folder that could not be made surfaces as the
            // FileOutputStream's IOException.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // Reached only after a full copy; every failure leaves by IOException, so the callers'
        // catch blocks supply the false.
        return true;
    }
}
