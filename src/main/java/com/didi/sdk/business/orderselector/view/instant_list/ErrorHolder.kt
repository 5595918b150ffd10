/*
 * Builds one vertical layout of a spinner, a message and banners, and adds it to the parent so
 * that it fills it. Each show method sets which of the three appear.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.tools.widgets.KfTextView

/**
 * What the list page shows in place of the orders (PageTypeObserver): loading, no orders with the
 * banners, or a network error; hidden while orders are shown.
 */
class ErrorHolder(parent: ViewGroup) {

    private val view = LinearLayout(parent.context)
    private val loading = ProgressBar(parent.context)
    private val message = KfTextView(parent.context)
    private val banners = OrderSelectorBannerView(parent.context)

    init {
        view.orientation = LinearLayout.VERTICAL
        view.addView(loading)
        view.addView(message)
        view.addView(banners)
        // Stays hidden until a show method is called.
        view.visibility = View.GONE
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun showLoading() = show(true, null)

    fun showEmpty(bannerList: List<InstantOrderListResponse.ExtraInfo.Banner>?) {
        show(false, R.string.order_selector_empty)
        // Set after show, which clears the banners, so only the empty state keeps them.
        banners.setData(bannerList)
    }

    fun showNetError() = show(false, R.string.order_selector_net_error)

    fun hide() {
        // Only the outer layout is hidden; the children keep their state until the next show.
        view.visibility = View.GONE
    }

    private fun show(isLoading: Boolean, text: Int?) {
        view.visibility = View.VISIBLE
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        message.visibility = if (text != null) View.VISIBLE else View.GONE
        if (text != null) message.setText(text)
        // Every show clears the banners, so loading and net error never keep the banners of an
        // earlier empty state.
        banners.setData(null)
    }
}
