/*
 * Turns grab-order outcomes reported through OrderSelectorStriver.Callback into state on the
 * instant order list view model. Most callbacks first clear the grabbing loading state. They then
 * publish a toast, a grab notice dialog event or an intercept dialog by assigning the view model's
 * LiveData fields. Success works differently: it plays the accept-succeed prompt and requests the
 * won order by its ID, passing this callback to OrderGrabCallback. A disallow also cancels the
 * auto-refresh timer and sets its status to 0.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.striver.OrderSelectorStriver
import com.didi.sdk.business.orderselector.striver.MainViewEvent
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.StriveStatus
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult

class RequestManagerCallback(
    internal val viewModel: InstantOrderListViewModel
) : OrderSelectorStriver.Callback {

    override fun onOrderConflict(current: BroadOrder, toGrab: BroadOrder) {
        // 显示正在抢单清除
        viewModel.hideLoading()

        // The event uses index 0 and the view model's selectable order, not the current or toGrab
        // arguments.
        viewModel._grabNoticeDialogInfo.value = MainViewEvent
            .createConflictEvent(0, viewModel.selectableOrder)
    }

    override fun onNotOnline() {
        // 显示正在抢单清除
        viewModel.hideLoading()

        viewModel._toastInfo.value = "请稍后重试"
    }

    override fun onOrderReceived(order: BroadOrder) {
        // Loading starts when the order is received and is keyed by its order type. Most later
        // callbacks hide it again.
        viewModel.showLoading(order.mOrderType)
    }

    /**
     * 抢单成功：播放抢单成功语音，并按订单号请求订单
     */
    override fun onStriveSucceed(
        broadOrder: BroadOrder,
        result: SelectableOrderGrabResult,
    ) {
        BroadOrderManager.getInstance()
            .playGuideTtsAndShowNotification(broadOrder, R.raw.broadorder_accept_succeed)

        // Loading is not hidden here. The request is made with result.orderID, and
        // OrderGrabCallback receives this callback.
        ServingManager.getInstance().requestOrder(
            result.orderID,
            false,
            null,
            OrderGrabCallback(this)
        )
    }

    override fun onOrderStrived(result: SelectableOrderGrabResult) {
        // 关闭正在抢单态
        viewModel.hideLoading()

        // Builds the same result event as onOtherStriveResult and onOrderCanceled.
        viewModel._grabNoticeDialogInfo.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result)
    }

    override fun onOtherStriveResult(result: SelectableOrderGrabResult) {
        // 关闭正在抢单态
        viewModel.hideLoading()

        viewModel._grabNoticeDialogInfo.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result)
    }

    override fun onOrderCanceled(result: SelectableOrderGrabResult) {
        viewModel.hideLoading()

        viewModel._grabNoticeDialogInfo.value = MainViewEvent
            .createResultEvent(0, viewModel.selectableOrder, result)
    }

    override fun onDisallow(
        strivedStatus: StriveStatus,
        resultData: SelectableOrderGrabResult.Data,
    ) {
        // 关闭正在抢单态
        viewModel.hideLoading()

        // 禁止接单，停止自动刷新
        viewModel.autoRefreshTimer?.cancel()
        // Status 0 after the timer is cancelled. The current value must be non-null, or the !!
        // throws.
        viewModel._autoRefreshStatus.run {
            val state = value!!
            state.updateState(0)
            value = state
        }

        // resultData supplies both the toast text and the disallow dialog event.
        viewModel._toastInfo.value = resultData.disallowMsg
        viewModel._grabNoticeDialogInfo.value = MainViewEvent
            .createDisallowEvent(0, viewModel.selectableOrder, resultData)
    }

    override fun onStartOffIntercept(
        strivedStatus: StriveStatus,
        interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse,
    ) {
        // 关闭正在抢单态
        viewModel.hideLoading()

        // Retries the refresh with false before publishing the intercept response for its dialog.
        viewModel.refreshRetry(false)
        viewModel._interceptDialogInfo.value = interceptInfo
    }
}
