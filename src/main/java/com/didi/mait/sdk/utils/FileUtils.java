package com.didi.mait.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the bundle SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text as UTF-8, or null when it cannot be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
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
}
