/*
 * Supplies the rows of an advantage list: for each position it inflates one item layout and wraps
 * it in an AdvantageViewHolder, which binds the item's icon and title.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.adapterview.BaseAdapter
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class AdvantageListAdapter : BaseAdapter<OrderSelectorDisableInfo.AdvantageInfo.Item>() {

    override fun createViewHolder(position: Int, parent: ViewGroup?): BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item> {
        // Passing false for attachToRoot lets the parent supply only layout params, leaving
        // attachment to the list.
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_order_selector_advantage_list_item, parent, false)
        return AdvantageViewHolder(view)
    }
}
