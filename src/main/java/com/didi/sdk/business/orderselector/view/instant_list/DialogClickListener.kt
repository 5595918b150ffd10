/*
 * Forwards dialog button clicks to the view model: only button type 2 calls notifyGrabFailed, and
 * index and message are ignored.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.DialogServiceProvider

internal class DialogClickListener(private val viewModel: InstantOrderListViewModel) : DialogServiceProvider.ButtonClickListener {
    override fun onClick(index: Int, buttonType: Int, message: String?) {
        if (buttonType == 2) {
            viewModel.notifyGrabFailed()
        }
    }
}
