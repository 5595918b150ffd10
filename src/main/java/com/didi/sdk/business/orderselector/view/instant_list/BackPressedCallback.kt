/*
 * While enabled, a back press finishes the fragment's host activity, and nothing happens if the
 * fragment has no activity.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.activity.OnBackPressedCallback

class BackPressedCallback internal constructor(private val fragment: InstantOrderListFragment, enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        fragment.activity?.finish()
    }
}
