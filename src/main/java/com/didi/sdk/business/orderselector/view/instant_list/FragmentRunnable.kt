/*
 * Runnable that calls refresh on the fragment's refreshHelper when run.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class FragmentRunnable(private val fragment: InstantOrderListFragment) : Runnable {
    override fun run() {
        fragment.refreshHelper.refresh()
    }
}
