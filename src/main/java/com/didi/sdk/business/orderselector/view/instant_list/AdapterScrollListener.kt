/*
 * Tells the adapter once when a vertical scroll comes to rest. onScrolled records that the list
 * really moved, and the next idle state calls adapter.onScrollIdle and then clears the flag, so an
 * idle state without movement is ignored.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

class AdapterScrollListener(private val adapter: InstantOrderListAdapter) : RecyclerView.OnScrollListener() {

    var isScrolled = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(isScrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.e("orders", "onScrollStateChanged SCROLL_STATE_IDLE")
            adapter.onScrollIdle()
            isScrolled = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only vertical movement counts, so a purely horizontal scroll never sets the flag.
        if(dy != 0) {
            isScrolled = true
        }
    }
}
