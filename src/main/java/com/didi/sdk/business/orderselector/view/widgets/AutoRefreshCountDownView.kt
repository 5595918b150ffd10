/*
 * Writes everything as the text of one text view. start without a count shows the on text, start
 * with a count shows the same text updateCountDown would, and stop clears the text.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Shows the auto-refresh countdown of the order list: the seconds left beside their text, as the
 * page's view model counts them down; without a count it says auto refresh is on.
 */
class AutoRefreshCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KfTextView(context, attrs) {

    /** Auto refresh is on, no count yet. */
    fun start() {
        text = context.getString(R.string.order_selector_auto_refresh_on)
    }

    fun start(durationInSecond: Long, desc: String) {
        updateCountDown(durationInSecond, desc)
    }

    /** Replaces the seconds left and their text. */
    fun updateCountDown(durationInSecond: Long, desc: String) {
        // desc and the seconds go in as the string's two format arguments, the seconds as text, so
        // a count of 30 is written as "30".
        text = context.getString(R.string.order_selector_auto_refresh_count, desc, durationInSecond.toString())
    }

    fun stop() {
        text = ""
    }
}
