/*
 * Animator listener holding a SlidingButton whose animation-end callback, like every adapter
 * callback it inherits, does nothing.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener extends AnimatorListenerAdapter {
    final SlidingButton button;

    NoOpAnimatorListener(SlidingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
