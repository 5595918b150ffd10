/*
 * Shrinks image bytes to at most MAX_BYTES: data already that small comes back untouched, even if
 * it is no image, while larger data is decoded and re-encoded as JPEG at qualities 90, 70, 50 and
 * 30, and halved in both sides after each round that stays too big.
 */
package com.didi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Makes a downloaded image fit WeChat's limit for a mini program's thumbnail (128 KB): JPEG at
 * falling quality, then halved, until it fits. Bytes that are no image give null.
 */
public final class ThumbCompressor {

    static final int MAX_BYTES = 128 * 1024;

    private ThumbCompressor() {
    }

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length <= MAX_BYTES) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        while (bitmap != null) {
            for (int quality = 90; quality >= 30; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= MAX_BYTES) {
                    return out.toByteArray();
                }
            }
            // Stops before a halving would make a side 0, which createScaledBitmap rejects; a
            // bitmap 1 pixel wide that is still too big at quality 30 gives null.
            if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                return null;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        return null;
    }
}
