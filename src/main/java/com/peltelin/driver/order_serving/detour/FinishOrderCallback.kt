/*
 * Handles the trip-end request result for a detour dialog: success finishes the trip through the
 * dialog, hides the loading indicator and dismisses the dialog, while failure only hides the
 * indicator.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.business.api.LoadingService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.IOrderServingCallbacks
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse

/**
 * Finishes the trip once the order end request succeeds and closes the dialog.
 */
internal class FinishOrderCallback(private val dialog: DetourDialogFragment) : IOrderServingCallbacks.ITripEndCallback {

    override fun onSuccess(model: NOrderFinishResponse?) {
        // A missing body or a nonzero errno falls through, so the loading indicator stays shown.
        if (model?.data != null && model.errno == 0) {
            if (TextUtil.isEmpty(dialog.orderInfo?.serialOid)) {
                dialog.finishTrip()
            } else {
                // When a serial id is present, the order id is passed explicitly.
                dialog.finishTrip(dialog.orderInfo?.mOrderId!!)
            }

            LoadingService.getInstance().dismissLoading()
            dialog.dismiss()
        }
    }

    override fun onFailure(nBaseResponse: BaseNetResponse?) {
        LoadingService.getInstance().dismissLoading()
    }
}
