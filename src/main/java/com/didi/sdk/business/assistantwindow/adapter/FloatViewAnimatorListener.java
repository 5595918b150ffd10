/*
 * Keeps a FloatView's runningAnimator field pointing at the AnimatorSet while that set is playing.
 * It sets the field when the animation starts, and when it ends it clears the field and removes
 * this listener from the animation.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class FloatViewAnimatorListener extends AnimatorListenerAdapter {

    final FloatView view;
    final AnimatorSet animatorSet;

    FloatViewAnimatorListener(FloatView view, AnimatorSet animatorSet) {
        this.view = view;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 记录正在执行的动画
        view.runningAnimator = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        view.runningAnimator = null;
    }
}
