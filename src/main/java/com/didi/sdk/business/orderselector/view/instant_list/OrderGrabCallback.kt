/*
 * Hides the view model's loading indicator when the order-serving call finishes, whether it
 * succeeds or fails, and the returned status is ignored.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus

class OrderGrabCallback internal constructor(private val requestManager: RequestManagerCallback) : ServingManager.ServingCallback {

    override fun onSuccess(orderServingStatus: OrderServingStatus?) {
        requestManager.viewModel.hideLoading()
    }

    override fun onFailure() {
        requestManager.viewModel.hideLoading()
    }
}
