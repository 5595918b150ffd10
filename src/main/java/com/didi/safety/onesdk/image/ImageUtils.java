/*
 * Writes the image bytes to a new file in the cache folder and returns the same array, or returns
 * null if the write fails.
 */
package com.didi.safety.onesdk.image;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Keeps a copy of a captured image in the given cache folder and hands the bytes on. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static byte[] process(Context context, byte[] jpg, String cacheDir) {
        File dir = new File(cacheDir);
        // The result of mkdirs is ignored; if the folder cannot be made, opening the file throws
        // and the method returns null.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "image_" + System.currentTimeMillis() + ".jpg"));
            out.write(jpg);
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.closeQuietly(out);
        }
        // The caller gets back its own array, not a copy read back from the file.
        return jpg;
    }
}
