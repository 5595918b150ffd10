/*
 * On animation start, notifies the layout's mAnimSpinner, if one is set, through onSpinnerStart;
 * the field is read when the animation starts, not when this listener is built.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimSpinnerListener(private val mLayout: KfSmartRefreshLayout) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (mLayout.mAnimSpinner != null) {
            mLayout.mAnimSpinner?.onSpinnerStart()
        }
    }
}
