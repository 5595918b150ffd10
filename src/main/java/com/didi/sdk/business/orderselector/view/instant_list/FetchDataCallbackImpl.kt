/*
 * Receives the outcomes of list requests and sets the page type, the refresh layout state, the
 * toast and the intercept dialog on InstantOrderListViewModel. It remembers the order info last
 * shown. That memory decides both how a load-more merges and whether a failure falls back to the
 * network error page.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.view.FetchDataCallback

/**
 * Turns each outcome of a list request into what the page shows: its state, the refresh layout's
 * state and toasts. A next page is added to the orders shown; any other request replaces them.
 */
internal class FetchDataCallbackImpl(private val viewModel: InstantOrderListViewModel) :
    FetchDataCallback<InstantOrderListResponse.OrderInfo> {

    /**
     * The order info last put on the page, merged pages included; null until a fetch succeeds.
     */
    private var shown: InstantOrderListResponse.OrderInfo? = null

    override fun onRequestStart(reqEnv: RequestEnv) {
        if (reqEnv.operationType == OperationType.FIRST_IN) {
            // Only a first entry shows the default page, with true as its data.
            viewModel._pageInfo.value = OrderSelectorPageType(OrderSelectorPageType.Type.DEFAULT, true)
        }
    }

    override fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: InstantOrderListResponse.OrderInfo) {
        val loadMore = reqEnv.operationType == OperationType.PULL_TO_LOAD_MORE
        val previous = shown
        // A load-more with nothing shown yet is handled as a replace.
        val info = if (loadMore && previous != null) {
            InstantOrderListResponse.OrderInfo().apply {
                // For example, 10 shown plus 5 new gives 15. hasMore comes from the new page,
                // while the extras stay those of the first page.
                orders = previous.orders.orEmpty() + orderInfo.orders.orEmpty()
                hasMore = orderInfo.hasMore
                extraInfo = previous.extraInfo
            }
        } else orderInfo
        shown = info
        // A load-more gives a LOAD state and anything else a REFRESH state, each with or without
        // more pages.
        viewModel._refreshLayoutState.value = when {
            loadMore && info.hasMore -> RefreshLayoutState.LOAD_SUCCEED
            loadMore -> RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE
            info.hasMore -> RefreshLayoutState.REFRESH_SUCCEED
            else -> RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE
        }
        // Null or empty orders show the empty page, and the merged info is the page's data.
        viewModel._pageInfo.value = OrderSelectorPageType(
            if (info.orders.isNullOrEmpty()) OrderSelectorPageType.Type.EMPTY_ORDER_LIST else OrderSelectorPageType.Type.ORDER_LIST,
            info
        )
    }

    override fun onFetchFail(reqEnv: RequestEnv) {
        fail(reqEnv)
    }

    override fun onNetworkError(reqEnv: RequestEnv) {
        // The error page is set below for any operation, not only a first entry, so fail is told
        // to skip it.
        fail(reqEnv, false)
        if (shown == null) {
            viewModel._pageInfo.value = OrderSelectorPageType(OrderSelectorPageType.Type.NET_ERROR)
        }
    }

    override fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) {
        fail(reqEnv)
        // The server's message is shown as a toast, and a null msg is passed on as it is.
        viewModel._toastInfo.value = speedInterceptInfo.msg
    }

    override fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) {
        fail(reqEnv)
        viewModel._toastInfo.value = speedInterceptInfo.msg
    }

    override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
        fail(reqEnv)
        viewModel._interceptDialogInfo.value = interceptInfo
    }

    override fun onRequestCancelled(reqEnv: RequestEnv) {
        fail(reqEnv)
    }

    override fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo) {
        fail(reqEnv, false)
        // The closed page replaces whatever was shown; fail sets no error page first.
        viewModel._pageInfo.value = OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, disallowInfo)
    }

    private fun fail(reqEnv: RequestEnv, showError: Boolean = true) {
        // The error page only covers a first entry that has nothing to show. Later failures keep
        // the orders on screen and only end the refresh.
        if (showError && reqEnv.operationType == OperationType.FIRST_IN && shown == null) {
            viewModel._pageInfo.value = OrderSelectorPageType(OrderSelectorPageType.Type.NET_ERROR)
        }
        // The layout always gets a failed state, load or refresh depending on the operation.
        viewModel._refreshLayoutState.value = if (reqEnv.operationType == OperationType.PULL_TO_LOAD_MORE) {
            RefreshLayoutState.LOAD_FAIL
        } else {
            RefreshLayoutState.REFRESH_FAIL
        }
    }
}
