/*
 * Removes the fragment once its exit animation has finished, so the page stays on screen for the
 * whole animation.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.didi.sdk.foundation.tools.removeFragment

internal class AnimPageOutListener(private val fragment: TimeFenceInterceptFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        removeFragment(fragment)
    }
}
