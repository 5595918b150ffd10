/*
 * Plays the enter and exit animations of bottom sheets: one 300 ms translate helper drives both
 * directions, with a separate fade for the backdrop.
 */
package com.kf.universal.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides the half-screen pay pages: the page slides up from the bottom edge when it is
 * registered and slides back down when it is hidden; the mask behind it fades.
 */
public final class ViewUtils {

    private static final long DURATION = 300L;

    private ViewUtils() {
    }

    public static void registerPage(View page) {
        // Made visible first so the slide is seen; the animation moves the page from one full
        // height of its own below its place (fromY 1) up to its place (0).
        page.setVisibility(View.VISIBLE);
        page.startAnimation(slide(1f, 0f));
    }

    /**
     * The listener hears the end of the animation; the view stays as it is until the listener
     * hides it.
     */
    public static void hideWithAnimation(View page, Animation.AnimationListener listener) {
        // Without a view the listener still gets its end call at once, with a null animation, so
        // its cleanup runs anyway.
        if (page == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        Animation animation = slide(0f, 1f);
        // No fill-after here, so unless the listener hides the view it shows in place again when
        // the slide ends.
        animation.setAnimationListener(listener);
        page.startAnimation(animation);
    }

    public static void hideView(View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(DURATION);
        // Fill-after keeps the view drawn at alpha 0 after the fade, but its visibility and layout
        // stay unchanged.
        fade.setFillAfter(true);
        view.startAnimation(fade);
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes the Y values fractions of the view's own height; X stays at 0 at
        // both ends.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
