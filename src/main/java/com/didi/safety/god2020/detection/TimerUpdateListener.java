/*
 * On each animator frame, writes the animated value with an "s" suffix into the page's timer view,
 * reached through the animation starter.
 */
package com.didi.safety.god2020.detection;

import android.animation.ValueAnimator;

/** Shows the seconds left of the recognition countdown. */
class TimerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationStarter starter;

    TimerUpdateListener(AnimationStarter animationStarter) {
        starter = animationStarter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 3 shows as "3s".
        starter.page.timerView.setText(animation.getAnimatedValue() + "s");
    }
}
