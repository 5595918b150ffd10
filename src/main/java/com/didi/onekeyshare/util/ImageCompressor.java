/*
 * Encodes a bitmap as JPEG at a fixed quality into an in-memory buffer and returns the bytes.
 */
package com.didi.onekeyshare.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a share image into the JPEG bytes a WeChat image message carries.
 */
public final class ImageCompressor {

    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int QUALITY = 85;

    private ImageCompressor() {
    }

    /** With recycle the bitmap is freed afterwards. A null bitmap gives null. */
    public static byte[] compress(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // The bitmap is recycled only after compress has written its bytes, because a recycled
        // bitmap can no longer be encoded.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
