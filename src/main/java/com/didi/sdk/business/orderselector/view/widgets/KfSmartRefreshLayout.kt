/*
 * Adds two hooks to SmartRefreshLayout: an optional spinner-start listener field, and updateState,
 * which passes its three values straight on to finishRefresh.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The pull-to-refresh layout of the order list: the header refreshes it, the footer loads the next
 * page. Its spinner listener hears when the header or footer starts to move (AnimSpinnerListener),
 * and a refresh is finished through updateState (RefreshRunnable).
 */
class KfSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** Told when a spinner animation starts; none unless one is set. */
    var mAnimSpinner: AnimSpinner? = null

    interface AnimSpinner {
        fun onSpinnerStart()
    }

    /**
     * Ends the running refresh after state milliseconds, as succeeded or failed (reFlag); lastTime
     * true marks that no more pages follow, null leaves that as it is.
     */
    fun updateState(state: Int, reFlag: Boolean, lastTime: Boolean?) {
        // The values are finishRefresh's delay, success and no-more-data arguments. For example,
        // updateState(500, false, null) ends the refresh as failed after half a second.
        finishRefresh(state, reFlag, lastTime)
    }
}
