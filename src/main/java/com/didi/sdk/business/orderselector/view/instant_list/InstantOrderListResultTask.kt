package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.constants.ErrorCode
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse

/**
 * 订单列表流程结果处理
 */
internal class InstantOrderListResultTask(private val callback: InstantOrderRequestManager.RequestCallback, private val response: InstantOrderListResponse?) : Runnable {

    override fun run() {
        // Cancel the reset timer before dispatching, so any result ends the pending request.
        callback.resetReqTag.cancel()
        // A null response has no errno, falls to else, and ends in onFetchError.
        when (response?.errno) {
            ErrorCode.SUCCESS.code -> {
                response?.data?.let {
                    // Every order from this list is tagged with pull type 4 before handing it on.
                    callback.fetchDataCallback.onFetchSucceed(callback.reqEnv, it.orderInfo.apply {
                        this.orderList?.forEach {
                            it.mPullType = 4
                        }
                    })
                }?: run {
                    callback.fetchDataCallback.onFetchError(callback.reqEnv)
                }
            }
            ErrorCode.DISALLOW.code -> {
                response?.data?.disableInfo?.let {
                    callback.fetchDataCallback.onDisallow(callback.reqEnv, it)
                }?: run {
                    callback.fetchDataCallback.onFetchError(callback.reqEnv)
                }
            }
            else -> {
                response?.data?.onlineStatusResponse?.let {
                    callback.fetchDataCallback.onStartOffIntercept(callback.reqEnv, it)
                }?: run {
                    callback.fetchDataCallback.onFetchError(callback.reqEnv)
                }
            }
        }
    }
}
