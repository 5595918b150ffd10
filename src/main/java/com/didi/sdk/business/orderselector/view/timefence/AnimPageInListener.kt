/*
 * Makes the fragment's contentView visible at the moment the entry animation starts, so the
 * content appears with the animation rather than before it.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.orderselector.R

internal class AnimPageInListener(private val fragment: TimeFenceInterceptFragment) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // requireView throws if the fragment has no view, so the animation must only run while the
        // view exists.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.contentView).visibility = View.VISIBLE
    }
}
