/*
 * Forwards each animated frame value to an AnimationCallback, or does nothing when the callback is
 * null.
 */
package com.didi.map.sdk.assistant.ninetysixqfuyp;

import android.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimationCallback callback;

    AnimationUpdateListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (callback != null) {
            // The cast holds because ValueAnimator.ofInt produces Integer values, which are
            // unboxed to int here.
            callback.onUpdate((Integer) animation.getAnimatedValue());
        }
    }
}
