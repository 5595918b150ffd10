/*
 * When the SlidingButton's animation ends, reports a completed slide to the button's
 * slideListener; with no listener set, nothing happens.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlidingButtonAnimEndListener extends AnimatorListenerAdapter {
    final SlidingButton button;

    SlidingButtonAnimEndListener(SlidingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (button.slideListener != null) {
            button.slideListener.onSlideFulfil();
        }
    }
}
