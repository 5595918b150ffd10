/*
 * Finds the refresh layout in the fragment's current view at each call. With no view, or no such
 * child, refresh does nothing.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.R

/**
 * The list page's refresh helper (FragmentRunnable): lays the pull-to-refresh layout out again, so
 * its header, footer and rows take the places the new page or refresh state gives them.
 */
class ListRefreshHelper(private val fragment: InstantOrderListFragment) {

    fun refresh() {
        fragment.view?.findViewById<View>(R.id.refreshLayout)?.requestLayout()
    }
}
