/*
 * Footer row of the instant order list. Binding makes the row visible and sends taps on its
 * refresh button to the adapter's listener. It ignores the item data and the position.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.widgets.KfTextView

class FootViewViewHolder(
    val view: View
) : BaseRecyclerViewHolder(view) {

    private val refreshBtn = view.findViewById<KfTextView>(R.id.refreshTipsBtn)

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        view.visibility = View.VISIBLE
        refreshBtn.setOnClickListener(listener)
    }
}
