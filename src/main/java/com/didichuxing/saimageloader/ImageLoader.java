/*
 * Wraps Glide.with in one static method; the private constructor prevents instances.
 */
package com.didichuxing.saimageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the safety SDKs' image loading: hands out Glide's request manager bound to the
 * given context (an activity's lifecycle when the context is one), so callers chain
 * load(url or resource id), placeholder(...) and into(view).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Returns whatever Glide.with gives for this context; no options are applied here.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
