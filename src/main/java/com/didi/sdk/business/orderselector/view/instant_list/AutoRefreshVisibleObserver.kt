/*
 * Pushes countdown updates to the same auto-refresh widget without restarting it, and only state 2
 * has any effect.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

internal class AutoRefreshVisibleObserver<T>(private val fragment: InstantOrderListFragment) : Observer<AutoRefreshState> {

    override fun onChanged(t: AutoRefreshState) {
        updateAutoRefreshView(t)
    }

    fun updateAutoRefreshView(autoRefreshState: AutoRefreshState) {
        // This observer never hides or stops the widget. For state 2 it makes the widget visible
        // and hands duration and text to updateCountDown.
        if (2 == autoRefreshState.state) {// 倒计时
            (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).visibility = View.VISIBLE
            (fragment.findCachedViewById(R.id.autoRefreshView) as AutoRefreshCountDownView).updateCountDown(autoRefreshState.durationInSecond, autoRefreshState.desc)
        }
    }

}
