/*
 * Caps the detour dialog's scroll view so that header, scroll view margins and footer with its
 * margins fit in the stored screen height. Missing views or non-margin layout params count as
 * zero, and heights are read when it runs, so it needs laid-out views.
 */
package com.peltelin.driver.order_serving.detour

import android.view.ViewGroup

/**
 * Limits the scroll view's height so that header, scroll view margins and footer fit the available height.
 */
internal class MaxHeightRunnable internal constructor(private val fragment: DetourDialogFragment) : Runnable {
    override fun run() {
        val headerHeight = fragment.headerView?.height ?: 0

        val scrollViewTopAndBottomMargin = fragment.scrollView?.let {
            val topMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val bottomMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            topMargin + bottomMargin
        } ?: 0
        val footerViewHeight = fragment.footerTextView?.let {
            it.height + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        } ?: 0

        // For example, 1800 − 200 − 40 − 120 gives a cap of 1440 px.
        fragment.scrollView?.maxHeight = DetourDialogFragment.screenHeight - headerHeight - scrollViewTopAndBottomMargin - footerViewHeight
    }
}
