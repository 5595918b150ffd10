/*
 * Loads the image at url into imageView as a bitmap through Glide, showing defaultResId while
 * loading and errorResId if the load fails.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView,
                                 int defaultResId, int errorResId) {
        Glide.with(context).asBitmap().load(url)
                .placeholder(defaultResId)
                .error(errorResId)
                .into(imageView);
    }
}
