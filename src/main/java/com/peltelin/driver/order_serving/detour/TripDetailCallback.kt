/*
 * Handles the trip-detail response: on success it speaks the returned play text if there is any
 * and restarts the running order, otherwise it shows the server's error message as a toast.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.business.api.SpeechService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse
import com.peltelin.driver.order_serving.serving.util.RunningOrderManager
import com.peltelin.driver.util.ToastUtil2

/**
 * Handles the final trip detail: speaks its text and resumes the running order, or shows the error.
 */
internal class TripDetailCallback : NetRequestCallback<NTripDetailResponse> {

    /**
     * Request errors show the response's errmsg.
     */
    override fun onReceiveError(s: String?, response: BaseNetResponse) {
        ToastUtil2.showToast(response.errmsg)
    }

    override fun onReceiveResponse(s: String?, result: NTripDetailResponse?) {
        // A null result is ignored without any message.
        result?.let {
            if (result.data != null && result.errno == 0) {
                if (!TextUtil.isEmpty(result.data!!.playTxt)) {
                    SpeechService.getInstance().speak(result.data!!.playTxt)
                }

                // This runs even when there is no text to speak.
                RunningOrderManager.startRunningOrder(null)
            } else {
                ToastUtil2.showToast(result.errmsg)
            }
        }
    }
}
