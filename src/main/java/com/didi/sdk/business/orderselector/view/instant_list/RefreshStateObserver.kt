/*
 * Drives the KfSmartRefreshLayout from each RefreshLayoutState. It finishes a pull-to-refresh or
 * load-more as succeeded or failed, and turns load-more on or off depending on whether more data
 * exists. Every state first runs the fragment's refreshRunnable and queues it again for 1000 ms
 * later. Views are looked up through requireView on each call, so a state that arrives when the
 * fragment has no view throws.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.tools.utils.Schedulers

internal class RefreshStateObserver<T>(private val fragment: InstantOrderListFragment) : Observer<T> {

    override fun onChanged(t: T) {
        handleRefreshState(t as RefreshLayoutState?)
    }

    fun handleRefreshState(refreshLayoutState: RefreshLayoutState?) {
        // This runs before the state is examined, so even a null or unknown state triggers it,
        // both now and once more after the delay.
        fragment.refreshRunnable.run()
        Schedulers.executeOnMainThreadDelay(fragment.refreshRunnable, 1000L)
        // A null state is logged as unknown and handled like the else branch: load-more is
        // re-enabled and nothing else changes.
        if (refreshLayoutState == null) {
            ApiLogger.getInstance().log("orders -> ", "refreshLayoutState  unknown")
            fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            return
        }
        when (refreshLayoutState) {
            RefreshLayoutState.AUTO_REFRESH -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState AUTO_REFRESH 1")
                // Auto refresh is skipped while a refresh is already running; otherwise the list
                // is scrolled to position 0 before autoRefresh starts.
                if (!fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    ApiLogger.getInstance().log("orders -> ", "refreshLayoutState AUTO_REFRESH 2")
                    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                }
            }
            RefreshLayoutState.REFRESH_SUCCEED -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState REFRESH_SUCCEED")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
            // The no-more variants disable load-more. It stays off until a later REFRESH_SUCCEED,
            // LOAD_SUCCEED, LOAD_FAIL, null or unknown state enables it again.
            RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState REFRESH_SUCCEED_WITH_NO_MORE")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
            // Unlike the other finishing states, a failed refresh leaves the load-more setting as
            // it was.
            RefreshLayoutState.REFRESH_FAIL -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState  REFRESH_FAIL")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            }
            RefreshLayoutState.LOAD_SUCCEED -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState LOAD_SUCCEED")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
            RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState  LOAD_SUCCEED_WITH_NO_MORE")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
            // A failed load-more re-enables load-more, unlike a failed refresh.
            RefreshLayoutState.LOAD_FAIL -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState  LOAD_FAIL")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
            else -> {
                ApiLogger.getInstance().log("orders -> ", "refreshLayoutState  unknown")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
        }
    }
}
