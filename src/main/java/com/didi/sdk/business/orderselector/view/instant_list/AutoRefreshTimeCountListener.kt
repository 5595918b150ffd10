/*
 * Drives the auto-refresh countdown of the instant order list. Each tick writes state 2 and the
 * remaining whole seconds into the view model's auto-refresh status, unless the preparing-to-close
 * flag is set. On finish it either starts an auto refresh or falls back to refreshRetry(true).
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import kotlin.math.ceil

class AutoRefreshTimeCountListener(
    private val viewModel: InstantOrderListViewModel
) : AutoRefreshCountDownListener() {

    private var isPreparingToClose = false

    override fun updatePreparingCloseFlag(flag: Boolean) {
        isPreparingToClose = flag
    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 1500 ms left shows as 2 s and 1 ms shows as 1 s.
        val autoRefreshCount = ceil(millisUntilFinished * 1.0 / 1000).toLong()
        if (!isPreparingToClose) {
            // 倒计时中，更新自动刷新状态与剩余秒数
            viewModel._autoRefreshStatus.run {
                // The status LiveData must already hold a value, or the !! throws.
                val state = value!!
                state.updateState(2)
                state.updateCountDown(autoRefreshCount)
                // Assigns the same mutated object back so that observers are notified.
                value = state
            }
        }
    }

    override fun onFinish() {
        val lifecycle = viewModel.lifecycleOwner?.lifecycle
        // A missing lifecycle owner or lifecycle also takes the retry branch, because the
        // null-safe chain is not equal to true.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true &&
            viewModel.refreshLayoutState.value != RefreshLayoutState.AUTO_REFRESH
        ) {
            viewModel.notifyAutoRefresh()
        } else {
            viewModel.refreshRetry(true)
        }
    }
}
