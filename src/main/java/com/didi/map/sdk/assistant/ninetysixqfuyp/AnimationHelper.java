/*
 * Runs an integer ValueAnimator from one value to another over 300 ms. It forwards each frame
 * value, plus the start and end, to one AnimationCallback.
 */
package com.didi.map.sdk.assistant.ninetysixqfuyp;

import android.animation.ValueAnimator;

public class AnimationHelper {


    /**
     * Milliseconds, the unit ValueAnimator.setDuration takes.
     */
    private static final int DURATION = 300;


    public static void animateInt(int from, int to, AnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new AnimationUpdateListener(callback));
        animator.addListener(new AnimationStateListener(callback));
        // Android animators must be started on a thread that has a Looper.
        animator.start();

    }
}
