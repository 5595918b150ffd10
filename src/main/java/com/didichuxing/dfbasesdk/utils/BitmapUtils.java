/*
 * Rotation helper that replaces a bitmap with a rotated copy and frees the source.
 */
package com.didichuxing.dfbasesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers of the capture pages. */
public class BitmapUtils {

    /** The bitmap turned clockwise by degrees; the same bitmap for a multiple of 360. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself; otherwise the source is recycled, so callers
        // must use only the returned bitmap. A 90-degree turn of a 640x480 bitmap gives 480x640.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
