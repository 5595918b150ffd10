/*
 * Defers a call to the layout's updateState with the captured state, flag and nullable last-time
 * value until this runnable is run.
 */
package com.didi.sdk.business.orderselector.view.widgets

internal class RefreshRunnable(
    private val mLayout: KfSmartRefreshLayout,
    private val state: Int,
    private val reFlag: Boolean,
    private val lastTime: Boolean?
) : Runnable {
    override fun run() {
        mLayout.updateState(state, reFlag, lastTime)
    }
}
