/*
 * Each setList call rebuilds the rows and a new bottom Dialog, closing any earlier one. The types
 * first pass through SortTypeDataInjector, so the rows follow its output rather than the given
 * list. The chosen index lives in selectedPosition, and refresh colours that row.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment

/**
 * The list's sort choices over the order list page, the chosen one marked. A tap marks the
 * choice, hands it to the page's view model and closes the dialog.
 */
class SortDialog(private val fragment: InstantOrderListFragment) {

    private var sortTypes: List<OrderSelectorSortType> = emptyList()
    /**
     * -1 marks no choice. setSelectedTypes also yields -1 when the type is not among the choices.
     */
    private var selectedPosition = -1
    private val rows = ArrayList<TextView>()
    private var dialog: Dialog? = null

    /** Shows the choices, one row each. */
    fun setList(list: List<OrderSelectorSortType>) {
        val context = fragment.requireContext()
        sortTypes = SortTypeDataInjector(list).getData(null)
        rows.clear()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        sortTypes.forEachIndexed { index, type ->
            val row = TextView(context)
            row.text = type.text
            row.gravity = Gravity.CENTER
            row.setPadding(0, 36, 0, 36)
            row.setOnClickListener {
                // The row posts an OrderSortTypeRunnable with its index, tells the view model of
                // the choice, and only then closes the dialog.
                it.post(OrderSortTypeRunnable(index, this, it))
                fragment.getViewModel().notifyRankTypeChanged(type, index)
                dismiss()
            }
            rows.add(row)
            content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Colours the new rows from the current selection without touching their texts.
        refresh(null)
        dialog?.dismiss()
        dialog = Dialog(context).apply {
            setContentView(content)
            window?.setGravity(Gravity.BOTTOM)
            show()
        }
    }

    /** Marks the choice of the given sort type. */
    fun setSelectedTypes(type: Int) {
        // indexOfFirst gives -1 for an unknown type, and then no row is marked. For example, with
        // types 1, 2, 3 a type of 2 marks row 1.
        setSelectedPosition(sortTypes.indexOfFirst { it.type == type })
        refresh(null)
    }

    /** Marks the sort type the list now has. */
    fun setSelectedType(type: Int) {
        setSelectedTypes(type)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /** Redraws the marks; a given list replaces the choices' texts. */
    fun refresh(list: List<OrderSelectorSortType>?) {
        // Texts are replaced by index: list entries beyond the rows are ignored, and rows past the
        // list's end keep their texts.
        list?.forEachIndexed { index, type -> rows.getOrNull(index)?.text = type.text }
        rows.forEachIndexed { index, row ->
            row.setTextColor(if (index == selectedPosition) Color.rgb(0xFF, 0x6F, 0x00) else Color.DKGRAY)
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
