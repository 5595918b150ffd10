/*
 * Wraps a one-shot Glide bitmap request. An anonymous CustomTarget routes Glide's ready and failed
 * events to an ImageCallback, so callers never deal with Glide targets.
 */
package com.didi.onekeyshare.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a share image from its address (Glide) and hands the bitmap back on the main thread.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String url, final ImageCallback callback) {
        // Glide.with(context) ties the request to that context's lifecycle. The target is built
        // without a size, so Glide delivers the image at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failure passes no message, which leaves it to the caller to decide what, if
                // anything, to show.
                callback.onFailure(null);
            }

            // No reference to the bitmap is kept here, so there is nothing to release when Glide
            // clears it.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        /** message: what to tell the user, or null. */
        void onFailure(String message);
    }
}
