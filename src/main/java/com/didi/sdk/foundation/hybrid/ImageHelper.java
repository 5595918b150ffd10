/*
 * Converts between the base64 text the pages use and Android bitmaps: decode turns base64 into a
 * bitmap for resize and save, and encode turns a camera or gallery file back into base64. Every
 * image that goes back out is a JPEG at JPEG_QUALITY, base64 with no line breaks. Each public
 * method reports through its callback rather than returning, and resize and save call it exactly
 * once before returning.
 */
package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import com.didi.ph.foundation.impl.media.PhotoUtil;
import com.didi.sdk.foundation.hybrid.image.ImageChooseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The images the web pages hand to the app and get back, as base64 text.
 */
public final class ImageHelper {

    private static final int JPEG_QUALITY = 90;

    private ImageHelper() {
    }

    /** Told the image made for the page (base64 JPEG), "" when the given image could not be read. */
    public interface ImageCallback {
        void onImageResult(String image);
    }

    /** Told {"result": 0, "path": file} once the image is saved, {"result": 1} when it is not. */
    public interface SaveCallback {
        void onSaveResult(JSONObject result);
    }

    /** Scales the image down, keeping its shape, to fit width x height; a smaller image keeps its size. */
    public static void resize(String image, int width, int height, ImageCallback callback) {
        Bitmap bitmap = decode(image);
        if (bitmap == null) {
            callback.onImageResult("");
            return;
        }
        // A width or height of 0 or below leaves that side unbounded, and the factor never exceeds
        // 1: 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25, so 500x250, while 400x300 into
        // 500x500 keeps its size.
        float scale = Math.min(1f, Math.min(width > 0 ? (float) width / bitmap.getWidth() : 1f,
                height > 0 ? (float) height / bitmap.getHeight() : 1f));
        if (scale < 1f) {
            // Each side is rounded and kept at least 1 pixel: 3000x1 scaled by one third becomes
            // 1000x1, not 1000x0.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Re-encoded as JPEG even when unscaled, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        callback.onImageResult(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    /** Saves the image as a JPEG in the app's pictures folder. */
    public static void save(Context context, String image, SaveCallback callback) {
        JSONObject result = new JSONObject();
        Bitmap bitmap = decode(image);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // Result 1 when the text is no image, when external storage gives no folder
            // (getExternalFilesDir returns null) or when the folder cannot be made.
            if (bitmap == null || dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                result.put("result", 1);
            } else {
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                    result.put("result", 0);
                    result.put("path", file.getAbsolutePath());
                } catch (IOException e) {
                    result.put("result", 1);
                }
            }
        } catch (JSONException e) {
            // put on a fresh object with a plain key does not throw
        }
        // Reached on every path, so the callback always hears exactly once, on the caller's
        // thread.
        callback.onSaveResult(result);
    }

    /** Opens the camera; the photo taken comes as base64 JPEG ("" when it cannot be read). */
    public static void takePhoto(Activity activity, ImageCallback callback) {
        PhotoUtil.takePhoto(activity).subscribe(file -> callback.onImageResult(encode(file)),
                error -> callback.onImageResult(""));
    }

    /** Opens the gallery; the image chosen comes as base64 JPEG ("" when it cannot be read). */
    public static void choose(Activity activity, ImageChooseListener listener) {
        PhotoUtil.pickImage(activity).subscribe(file -> listener.onImageChosen(encode(file)),
                error -> listener.onImageChosen(""));
    }

    private static String encode(File file) {
        // A file that is not a readable image gives "", as the callbacks expect.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return "";
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap decode(String image) {
        if (image == null || image.isEmpty()) {
            return null;
        }
        try {
            // Base64.DEFAULT accepts line breaks in the text; malformed base64 throws and becomes
            // null, and bytes that are no image make decodeByteArray return null too.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
