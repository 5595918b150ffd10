/*
 * Drives the close-refresh countdown of a StartCloseCountDownTask. Each tick writes state 2 and
 * the remaining whole seconds into closeRefreshStatus, and finishing cancels the task's timer
 * before finishCallback runs.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import kotlin.math.ceil

/**
 * 关闭刷新倒计时的监听器：
 *
 * 每次计时时更新刷新状态中的剩余秒数，倒计时完毕时取消计时器并回调
 */
class CloseRefreshTimeCountListener(
    private val task: InstantOrderListViewModel.StartCloseCountDownTask,
    private val finishCallback: () -> Unit
): CountDownListener() {

    override fun onFinish() {
        task._closeRefreshTimer?.cancel()
        finishCallback()
    }

    override fun onTick(millisUntilFinished: Long) {
        task.callbackFun?.invoke(true)
        // closeRefreshStatus must already hold a value, or the !! throws.
        task.closeRefreshStatus.value!!.apply {
            updateState(2)
            // Rounds up, so 1500 ms left gives 2 seconds and 1 ms gives 1.
            updateCountDown(ceil(1.0 * millisUntilFinished / 1000).toLong())
            desc = this@CloseRefreshTimeCountListener.desc
        }.let {
            task.closeRefreshStatus.value = it
        }
    }
}
