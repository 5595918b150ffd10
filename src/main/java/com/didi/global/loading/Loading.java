/*
 * Lays a full-size FrameLayout over a root ViewGroup. The layout holds a centred ImageView when a
 * resource id is given, or else a ProgressBar. Every shown instance is kept in a static list so
 * the static dismiss calls can find it. show adds the cover once and starts an animatable
 * drawable; dismiss removes the cover from its parent and from the list. These methods touch
 * views, so they belong on the main thread.
 */
package com.didi.global.loading;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A loading indicator laid over a root view (which must be a ViewGroup; any other view shows
 * nothing). A cancelable one goes away on a tap; otherwise it blocks touches until dismissed.
 */
public class Loading {
    /**
     * Holds each shown instance, and with it the cover and its context, until that instance is
     * dismissed.
     */
    private static final List<Loading> SHOWN = new ArrayList<>();

    private final ViewGroup root;
    private final View cover;

    private Loading(Context context, View rootView, int loadingResId, boolean cancelable) {
        // A null root here makes show return early.
        root = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        FrameLayout frame = new FrameLayout(context);
        View indicator;
        // 0 means no resource was given, since Android never assigns resource id 0.
        if (loadingResId != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(loadingResId);
            indicator = image;
        } else {
            indicator = new ProgressBar(context);
        }
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // A clickable frame takes every tap itself, and that is what keeps taps from reaching the
        // views beneath, cancelable or not.
        frame.setClickable(true);
        if (cancelable) {
            // A tap removes only this instance, not other covers on the same root.
            frame.setOnClickListener(v -> dismiss());
        }
        cover = frame;
    }

    public static Loading create(Context context, View rootView) {
        return new Loading(context, rootView, 0, false);
    }

    public static Loading create(Context context, LoadingRenderType type, View rootView, int loadingResId) {
        return new Loading(context, rootView, loadingResId, false);
    }

    public static Loading create(Context context, LoadingRenderType type, View rootView, boolean cancelable) {
        return new Loading(context, rootView, 0, cancelable);
    }

    /**
     * config must be non-null; only its cancelable flag is read.
     */
    public static Loading create(Context context, View rootView, LoadingConfig config) {
        return new Loading(context, rootView, 0, config.cancelable);
    }

    public void show() {
        // addView would throw on a child that already has a parent; the check also keeps SHOWN
        // from listing an instance twice.
        if (root == null || cover.getParent() != null) {
            return;
        }
        root.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only an ImageView built from a resource can hold an Animatable drawable, such as an
        // AnimationDrawable; a ProgressBar animates itself.
        if (cover instanceof ViewGroup && ((ViewGroup) cover).getChildAt(0) instanceof ImageView) {
            Object drawable = ((ImageView) ((ViewGroup) cover).getChildAt(0)).getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
        SHOWN.add(this);
    }

    private void dismiss() {
        if (cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        // Removes one entry; show's guard keeps it to at most one.
        SHOWN.remove(this);
    }

    /** Closes the indicators shown over the given root view. */
    public static void dismiss(View rootView) {
        // The loop runs over a copy because dismiss removes from SHOWN; looping over SHOWN itself
        // would throw ConcurrentModificationException.
        for (Loading loading : new ArrayList<>(SHOWN)) {
            // Matches by identity, so only the exact view object passed to create closes its
            // cover.
            if (loading.root == rootView) {
                loading.dismiss();
            }
        }
    }

    /** Closes every indicator shown. */
    public static void dismissAll() {
        // A copy again, for the same reason as in dismiss(View).
        for (Loading loading : new ArrayList<>(SHOWN)) {
            loading.dismiss();
        }
    }
}
