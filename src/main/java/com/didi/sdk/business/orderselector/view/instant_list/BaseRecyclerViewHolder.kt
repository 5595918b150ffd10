/*
 * Each row binds one adapter item at a position and is given the click listener for its views.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the instant order list; binds one item of the adapter. */
abstract class BaseRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener)
}
