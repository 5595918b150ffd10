/*
 * Switches the order list fragment between its screen states when a new OrderSelectorPageType
 * arrives. Each change first runs refreshRunnable, logs the type and reports a page-show code. It
 * then fills the adapter, shows the empty, error or loading state, or navigates to the disable
 * screen. ORDER_LIST and DISALLOW hard-cast pageType.data, so each type must arrive with matching
 * data.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.DEFAULT
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.DISALLOW
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.EMPTY_ORDER_LIST
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.NET_ERROR
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.NONE
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType.Type.ORDER_LIST
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView
import com.didi.sdk.foundation.tools.UiUtils

/**
 * 页面几种状态的切换显示
 */
class PageTypeObserver(private val fragment: InstantOrderListFragment) : Observer<OrderSelectorPageType> {

    override fun onChanged(t: OrderSelectorPageType) {
        handlePageType(t)
    }

    fun handlePageType(pageType: OrderSelectorPageType) {
        // This runs for every type, including NONE and others that then do nothing.
        fragment.refreshRunnable.run()
        when (pageType.type) {
            ORDER_LIST -> {
                ApiLogger.getInstance().log("orders -> ", "pageInfo.observe -> ORDER_LIST")
                fragment.viewModel.trackPageShow(0)
                fragment.errorHolder?.hide()
                (pageType.data as InstantOrderListResponse.OrderInfo).run {
                    extraInfo?.let {
                        fragment.requireView().findViewById<RefreshResultTipsView>(R.id.succeedView).apply {
                            // A count of 3 shows the succeed text with "3". A count of 0 or less
                            // shows the no-data text.
                            text = if (it.count > 0) {
                                fragment.getString(R.string.order_selector_refresh_result_succeed, it.count.toString())
                            } else {
                                ResourcesHelper.getString(R.string.order_selector_refresh_result_succeed_with_nodata)
                            }
                        }
                    }

                    // Rows are built in display order: a banner row if banners exist, one content
                    // row per order with its index, then a footer only when hasMore is false. For
                    // example, banners plus 2 final orders give banner, content 0, content 1,
                    // footer.
                    ArrayList<InstantOrderListAdapter.Data>().apply {
                        if (extraInfo?.banners.isNullOrEmpty().not()) {
                            add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.BANNER, 0, extraInfo!!.banners))
                        }
                        orders?.forEachIndexed { index, order ->
                            add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.CONTENT, index, order))
                        }
                        if (!hasMore) {
                            add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.FOOTER))
                        }
                    }
                }.let {
                    fragment.adapter.setData(it)
                }
            }
            EMPTY_ORDER_LIST -> {
                ApiLogger.getInstance().log("orders -> ", "pageInfo.observe -> EMPTY_ORDER_LIST")
                fragment.viewModel.trackPageShow(5)
                // The as? cast lets data be missing or of another type, in which case the banners
                // are passed as null.
                fragment.errorHolder?.showEmpty((pageType.data as? InstantOrderListResponse.OrderInfo)?.extraInfo?.banners)
            }
            NET_ERROR -> {
                ApiLogger.getInstance().log("orders -> ", "pageInfo.observe -> NET_ERROR")
                fragment.viewModel.trackPageShow(6)
                fragment.errorHolder?.showNetError()
            }
            DISALLOW -> {
                ApiLogger.getInstance().log("orders -> ", "pageInfo.observe -> DISALLOW")
                fragment.viewModel.trackPageShow(1)
                // The type on this object is reset to NONE first, so handling the same object
                // again falls to the empty branch and does not navigate twice.
                pageType.type = NONE
                InstantOrderListFragmentDirections.actionDisable(pageType.data as OrderSelectorDisableInfo).let {
                    UiUtils.navigate(fragment, it)
                }
            }
            DEFAULT -> {
                ApiLogger.getInstance().log("orders -> ", "pageInfo.observe -> DEFAULT")
                // Only data equal to true reports code 7. Null, false or non-Boolean data only
                // shows loading.
                if (pageType.data as? Boolean == true) {
                    fragment.viewModel.trackPageShow(7)
                }
                fragment.errorHolder?.showLoading()
            }
            else -> {}
        }
    }

}
