/*
 * Adapts Animator lifecycle events to an AnimationCallback. Start and end are forwarded and
 * skipped when the callback is null.
 */
package com.didi.map.sdk.assistant.ninetysixqfuyp;

import android.animation.Animator;

final class AnimationStateListener implements Animator.AnimatorListener {

    final AnimationCallback callback;

    AnimationStateListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    /**
     * Nothing here, yet onEnd still runs after a cancel, because ValueAnimator calls
     * onAnimationEnd after onAnimationCancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
