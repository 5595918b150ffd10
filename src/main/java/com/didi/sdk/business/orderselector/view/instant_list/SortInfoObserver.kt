/*
 * Applies OrderSelectorSortInfo to the fragment: it may open a fresh sort dialog and may update
 * the sort label, each controlled by a one-shot flag. Each flag is cleared on the shared object
 * before acting, so the same object delivered again does nothing. When both flags are set, the
 * dialog is built first, so the label update also reaches the new dialog.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.view.widgets.dialog.SortDialog
import com.didi.sdk.tools.widgets.KfTextView

internal class SortInfoObserver<T>(private val viewModel: InstantOrderListViewModel, private val fragment: InstantOrderListFragment) : Observer<T> {
    override fun onChanged(t: T) {
        handleSortInfo(t as OrderSelectorSortInfo)
    }

    fun handleSortInfo(sortInfo: OrderSelectorSortInfo) {
        if (sortInfo.getShouldShowDialog()) {
            sortInfo.setShouldShowDialog(false)
            // Any previous dialog is dismissed before fragment.sortDialog is replaced, so only the
            // newest one stays referenced.
            fragment.sortDialog?.dismiss()
            fragment.sortDialog = SortDialog(fragment)
            fragment.sortDialog!!.setList(sortInfo.sortList)
            // With no current sort type, selection 0 is passed.
            fragment.sortDialog!!.setSelectedTypes(sortInfo.sortType?.type ?: 0)
        }
        if (sortInfo.getShouldUpdateSortType()) {
            sortInfo.setShouldUpdateSortType(false)
            val sortType = sortInfo.sortType
            if (sortType != null) {
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).text = sortType.text
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).visibility = View.VISIBLE
                fragment.sortDialog?.setSelectedTypes(sortType.type)
                fragment.sortDialog?.setSelectedType(sortType.type)
            } else {
                // A null sort type hides the label and leaves the dialog selection unchanged.
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).visibility = View.GONE
            }
        }
    }
}
