/*
 * Drives the auto-refresh countdown widget from observed AutoRefreshState values. Each change goes
 * to updateAutoRefreshView, which fetches the widget through the fragment's view cache. For state
 * 1 or 2 it shows and starts the widget, and for any other state it hides and stops it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

internal class AutoRefreshStateObserver<T>(private val fragment: InstantOrderListFragment) : Observer<AutoRefreshState> {
    override fun onChanged(autoRefreshState: AutoRefreshState) {
        updateAutoRefreshView(autoRefreshState)
    }

    fun updateAutoRefreshView(autoRefreshState: AutoRefreshState) {
        // State 1 calls start() with no arguments, while state 2 passes the state's duration and
        // text to start. Any other value, including 0 or a negative one, hides the view and stops
        // it.
        when (autoRefreshState.state) {
            1 -> {
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).start()
            }
            // 倒计时
            2 -> {
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).start(autoRefreshState.durationInSecond, autoRefreshState.desc)
            }
            else -> {
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).visibility = View.GONE
                (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).stop()
            }
        }
    }
}
