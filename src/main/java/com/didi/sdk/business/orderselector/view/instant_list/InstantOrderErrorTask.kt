/*
 * Clears the fetch listener's request tag first, then hands that listener's request environment to
 * its page callback's network error handler.
 */
package com.didi.sdk.business.orderselector.view.instant_list

/** A list request that got no readable reply: the request ends and the page hears of a net error. */
internal class InstantOrderErrorTask(private val callback: InstantOrderRequestManager.FetchDataListener) : Runnable {
    override fun run() {
        callback.resetReqTag()
        callback.callback.onNetworkError(callback.reqEnv)
    }
}
