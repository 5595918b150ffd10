/*
 * Makes the back button finish the whole hosting activity, not just this fragment, while the
 * callback is enabled.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.activity.OnBackPressedCallback

internal class FinishOnBackPressedCallback(
    private val fragment: TimeFenceInterceptFragment,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        // If the fragment is detached, activity is null and the press does nothing.
        fragment.activity?.finish()
    }
}
