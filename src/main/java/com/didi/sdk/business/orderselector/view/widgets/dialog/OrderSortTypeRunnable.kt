/*
 * Runnable that sets a SortDialog's selected position, then refreshes it so the redraw shows the
 * new selection.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.view.View

internal class OrderSortTypeRunnable(private val position: Int, private val dialog: SortDialog, private val view: View) :
    Runnable {
    override fun run() {
        dialog.setSelectedPosition(position)
        dialog.refresh(null)
    }
}
