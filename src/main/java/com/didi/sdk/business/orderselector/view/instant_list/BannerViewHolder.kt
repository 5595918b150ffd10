/*
 * Binds a banner row by passing the row's bannerList to its view. The view must be an
 * OrderSelectorBannerView, or the cast throws.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView

class BannerViewHolder(val view: View) : BaseRecyclerViewHolder(view) {
    /**
     * The list cast is unchecked, so element types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        (view as OrderSelectorBannerView).setData(itemData.bannerList as List<InstantOrderListResponse.ExtraInfo.Banner>?)
    }
}
