/*
 * Loads a URL into itself through Glide, with the request bound to this view. An optional
 * placeholder resource covers loading, failure and an empty URL.
 */
package com.didi.sdk.tools.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * An image view that loads its picture from a URL. An empty URL shows the placeholder (or
 * nothing); while loading and on failure the placeholder shows.
 */
public class NetImageView extends AppCompatImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url) {
        loadImage(url, 0);
    }

    public void loadImage(String url, int placeholderRes) {
        Context context = getContext();
        // Glide refuses a destroyed activity, so the call returns early and the view keeps its
        // previous image.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Null and empty URLs both land here. Without a placeholder the view is cleared, so an
        // earlier image does not linger.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                setImageResource(placeholderRes);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        // Loading into this view cancels any earlier request on it, so rapid rebinding, as in a
        // scrolling list, ends on the latest URL.
        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        if (placeholderRes != 0) {
            // The same resource serves while loading and after a failure; with 0, neither is set.
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(this);
    }
}
