/*
 * Passes a fetched order-list response to the listener, and errno selects the success, disallow or
 * intercept path. Each path falls back to onFetchFail when its payload is absent.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.constants.ErrorCode
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse

/**
 * 订单列表流程结果处理
 */
internal class InstantOrderListResultTask(private val callback: InstantOrderRequestManager.FetchDataListener, private val response: InstantOrderListResponse?) : Runnable {

    override fun run() {
        // Clear the pending request before dispatching, so any result ends it.
        callback.resetReqTag()
        // A null response yields a null errno, which matches no code, so it reaches the else
        // branch and ends in onFetchFail.
        when (response?.errno) {
            ErrorCode.SUCCESS.code -> {
                response?.data?.let {
                    callback.callback.onFetchSucceed(callback.reqEnv, it.orderInfo.apply {
                        this.orders?.forEach {
                            // Each order is marked with pull type 4 before the list is passed on,
                            // and a null orders list is passed through unmarked.
                            it.mPullType = 4
                        }
                    })
                }?: run {
                    callback.callback.onFetchFail(callback.reqEnv)
                }
            }
            ErrorCode.DISALLOW.code -> {
                response?.data?.disableInfo?.let {
                    callback.callback.onDisallow(callback.reqEnv, it)
                }?: run {
                    callback.callback.onFetchFail(callback.reqEnv)
                }
            }
            else -> {
                response?.data?.onlineStatusResponse?.let {
                    callback.callback.onStartOffIntercept(callback.reqEnv, it)
                }?: run {
                    callback.callback.onFetchFail(callback.reqEnv)
                }
            }
        }
    }
}
