package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.broadorder.KfMediaPlayer
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.api.OrderSelectorStriver
import com.didi.sdk.business.orderselector.event.MainViewEvent
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult

class RequestManagerCallback(
    private val viewModel: InstantOrderListViewModel
) : OrderSelectorStriver.GrabOrderCallback {

    override fun onGrabConflict(current: BroadOrder, toGrab: BroadOrder) {
        // 显示正在抢单清除
        viewModel.dismissGrabLoading()

        // Any conflict is reported as an event for the current selectable order; the current and
        // toGrab orders are not passed on.
        viewModel.grabResultLiveData.value = MainViewEvent
            .createConflictEvent(0, viewModel.selectableOrder)
    }

    override fun onNetworkError() {
        // 显示正在抢单清除
        viewModel.dismissGrabLoading()

        viewModel.interceptDialogInfoLiveData.value = "请稍后重试"
    }

    override fun onRequestStart(order: BroadOrder) {
        viewModel.trackOrderDispatchType(order.dispatchType)
    }

    /**
     * 抢单成功：播放抢单成功语音，并按订单号请求订单
     */
    override fun onGrabSucceed(
        broadOrder: BroadOrder,
        result: SelectableOrderGrabResult,
    ) {
        // On success the grab loading is not dismissed here; the order request continues with
        // OrderGrabCallback, which receives this callback.
        KfMediaPlayer.getInstance()
            .play(broadOrder, R.raw.broadorder_accept_succeed)

        ServingManager.getInstance().requestOrder(
            result.orderID,
            false,
            null,
            OrderGrabCallback(this)
        )
    }

    override fun onGrabFailed(result: SelectableOrderGrabResult) {
        // 关闭正在抢单态
        viewModel.dismissGrabLoading()

        viewModel.grabResultLiveData.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result, viewModel.curListGuideInfo())
    }

    override fun onGrabFailedForOtherReason(result: SelectableOrderGrabResult) {
        // 关闭正在抢单态
        viewModel.dismissGrabLoading()

        viewModel.grabResultLiveData.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result, viewModel.curListGuideInfo())
    }

    override fun onOrderCancelled(result: SelectableOrderGrabResult) {
        viewModel.dismissGrabLoading()

        viewModel.grabResultLiveData.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result, viewModel.curListGuideInfo())
    }

    override fun onDisallow(
        reqEnv: RequestEnv,
        resultData: SelectableOrderGrabResult.Data,
    ) {
        // 关闭正在抢单态
        viewModel.dismissGrabLoading()

        // 禁止接单，停止自动刷新
        viewModel.autoRefreshTimer?.cancel()
        viewModel.autoRefreshLiveData.run {
            val state = value!!
            state.updateState(0)
            value = state
        }

        // The toast event is posted before the grab result event, so observers see them in that
        // order.
        viewModel.toastInfoLiveData.value =
            OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, resultData.disallowMsg)
        viewModel.grabResultLiveData.value = MainViewEvent
            .createDisallowEvent(0, viewModel.selectableOrder, resultData, viewModel.curListGuideInfo())
    }

    override fun onStartOffIntercept(
        reqEnv: RequestEnv,
        interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse,
    ) {
        // 关闭正在抢单态
        viewModel.dismissGrabLoading()

        // The grab loading is closed first, then refreshRetry is called and the intercept response
        // is published for the sort-type observer.
        viewModel.refreshRetry(2)
        viewModel.sortTypeInfoLiveData.value = interceptInfo
    }
}
