/*
 * Decodes a photo, scales it down when its longer side exceeds 1080 px, and re-encodes it as JPEG
 * at quality 80.
 */
package com.didi.security.diface.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Brings a face photo to the size and quality the appeal uploads. */
public final class ImageUtils {
    static final int MAX_SIDE = 1080;
    static final int QUALITY = 80;

    private ImageUtils() {
    }

    /** The photo as a JPEG whose longer side is at most 1080 px; the input as it is if it is no image. */
    public static byte[] processPhoto(byte[] photo) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        // Bytes that do not decode are returned unchanged.
        if (bitmap == null) {
            return photo;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            // A 4000 x 3000 photo gives scale 0.27 and becomes 1080 x 810; a longer side of
            // exactly 1080 is not scaled but is still re-encoded.
            float scale = MAX_SIDE / (float) longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }
}
