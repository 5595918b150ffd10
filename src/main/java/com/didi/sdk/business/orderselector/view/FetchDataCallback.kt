/*
 * Receives the outcome of an order-list fetch. onRequestStart marks the start of a request,
 * onFetchSucceed carries the result of type T, and the other callbacks report a cancellation, a
 * ban or a specific failure. Every callback gets the RequestEnv of the request it belongs to.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv

/**
 * T is the type of order content that onFetchSucceed delivers.
 */
interface FetchDataCallback<T> {

    /**
     * 异常:加载状态检查没访问通
     */
    fun onFetchFail(reqEnv: RequestEnv)

    /**
     * 异常:网络错误
     */
    fun onNetworkError(reqEnv: RequestEnv)

    /**
     * 异常:获取车速被拦截
     */
    fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo)

    /**
     * 异常:启程后拦截
     */
    fun onStartOffIntercept(
        reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse
    )

    /**
     * 异常:请求被取消
     */
    fun onRequestCancelled(reqEnv: RequestEnv)

    /**
     * 禁止抢单
     */
    fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo)

    /**
     * 异常:超速
     */
    fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo)

    /**
     * 成功获取回来所需的列表内容
     */
    fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: T)

    /**
     * 开始发送网络请求
     */
    fun onRequestStart(reqEnv: RequestEnv)
}
