/*
 * Runnable that resets the listener's request tag and then sends a request through its requester
 * with its request environment.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class RequestTask(private val reqCallback: InstantOrderRequestManager.FetchDataListener) :
    Runnable {
    override fun run() {
        reqCallback.resetReqTag()
        reqCallback.requester().request(reqCallback.reqEnv)
    }
}
