/*
 * Stateless helpers: one resizes a bitmap proportionally into a bounding box, and the other
 * derives the FileProvider authority from the package name.
 */
package com.didi.onekeyshare.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap helpers of the share: thumbnails, and the FileProvider authority that hands image files to
 * WeChat.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap to fit within width x height keeping its proportions (CENTER keeps a
     * smaller bitmap as it is; other types also enlarge it); with recycle the source is freed when
     * a new bitmap was made. A null bitmap gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height, ImageView.ScaleType scaleType,
                                     boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        // The smaller of the two ratios makes the result fit both bounds. For example, 400x200
        // into 100x100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        float ratio = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        // Only CENTER with a ratio of at least 1 returns the source untouched; every other case
        // goes through createScaledBitmap.
        if (scaleType == ImageView.ScaleType.CENTER && ratio >= 1f) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least one pixel when rounding would give zero.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        // The identity check stops the returned bitmap from being recycled when scaling gave back
        // the same object.
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static String getFileProviderAuthority(Context context) {
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // the app declares.
        return context.getPackageName() + ".fileprovider";
    }
}
