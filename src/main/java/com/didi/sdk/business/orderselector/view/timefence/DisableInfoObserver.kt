/*
 * Forwards each change of the disable info to the fragment: a non-null value goes to
 * handleDisableInfo, and null closes the page through finishPage.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo

internal class DisableInfoObserver(private val fragment: TimeFenceInterceptFragment) : Observer<OrderSelectorDisableInfo?> {

    override fun onChanged(value: OrderSelectorDisableInfo?) {
        handleDisableInfo(info = value)
    }

    private fun handleDisableInfo(info: OrderSelectorDisableInfo?) {
        // Null arrives when the countdown in DisallowTimeCountListener ends, which closes the page
        // by itself.
        info?.also {
            fragment.handleDisableInfo(info)
        } ?: fragment.finishPage()
    }
}
