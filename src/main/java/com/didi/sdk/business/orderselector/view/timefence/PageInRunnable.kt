/*
 * Starts the entry animation when run later, skipping it if by then the fragment is detached or
 * being removed.
 */
package com.didi.sdk.business.orderselector.view.timefence

internal class PageInRunnable(private val fragment: TimeFenceInterceptFragment) : Runnable {

    override fun run() {
        if (fragment.isAdded && !fragment.isRemoving) {
            fragment.animOnPageIn()
        }
    }
}
