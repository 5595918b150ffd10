/*
 * Shows one advantage item as an icon and a title. The views are looked up once in onCreateView
 * and kept in fields, so bindTo only sets the text and image. bindTo depends on onCreateView
 * having run first; otherwise both fields stay null and nothing is shown.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class AdvantageViewHolder(
    itemView: View
) : BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item>(itemView) {

    private var iconView: NetImageView? = null
    private var titleView: KfTextView? = null

    override fun onCreateView(rootView: View?) {
        iconView = rootView?.findViewById(R.id.icon)
        titleView = rootView?.findViewById(R.id.title)
    }

    override fun bindTo(data: OrderSelectorDisableInfo.AdvantageInfo.Item?) {
        // A null item returns early, so the row keeps whatever it last displayed.
        data ?: return
        titleView?.text = data.title
        iconView?.loadImage(data.icon, R.drawable.ic_bg_default_round)
    }
}
