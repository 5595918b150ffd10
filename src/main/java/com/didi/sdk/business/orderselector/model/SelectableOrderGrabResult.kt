/*
 * Gson model of a grab reply, also built from a strive result or a cancel push. The ensure methods
 * fill missing tips in place and return the same object, so they can be chained after parseFrom.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.google.gson.annotations.SerializedName

/** The outcome of a grab from the selector, with the tips the result dialog shows. */
class SelectableOrderGrabResult : BaseNetResponse() {
    @SerializedName("oid")
    var orderID: String? = null
    @SerializedName("tips_title")
    var tipsTitle: String? = null
    @SerializedName("tips_msg")
    var tipsMsg: String? = null
    var data: Data? = null

    class Data {
        @SerializedName("disallow_msg")
        var disallowMsg: String? = null
        @SerializedName("online_status_response")
        var onlineStatusResponse: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    /** A passenger's cancel without the server's words gets the default tips. */
    fun ensureTipsInfoNoEmptyForPsgCancel(): SelectableOrderGrabResult = ensureTips()

    /** Another driver's grab without the server's words gets the default tips. */
    fun ensureTipsInfoNoEmptyForOrderStriven(): SelectableOrderGrabResult = ensureTips()

    /**
     * Both public ensure methods lead here, so they fill the tips the same way.
     */
    private fun ensureTips(): SelectableOrderGrabResult {
        if (tipsTitle.isNullOrEmpty()) {
            tipsTitle = ResourcesHelper.getString(R.string.order_grab_result_tips_title_default)
        }
        if (tipsMsg.isNullOrEmpty()) {
            // The message falls back to errmsg first: tipsMsg "" with errmsg "busy" gives "busy",
            // and with errmsg empty too it gives the default string.
            tipsMsg = errmsg.takeUnless { it.isNullOrEmpty() }
                ?: ResourcesHelper.getString(R.string.order_grab_result_tips_msg_default)
        }
        return this
    }

    companion object {
        @JvmStatic
        fun parseFrom(result: BroadOrderStriveResult): SelectableOrderGrabResult = SelectableOrderGrabResult().apply {
            // Copies only errno, errmsg and orderID; the tips stay null until an ensure method
            // fills them.
            errno = result.errno
            errmsg = result.errmsg
            orderID = result.orderID
        }

        @JvmStatic
        fun parseFromPsgCancelledPush(push: BroadOrderResultCancelled): SelectableOrderGrabResult =
            SelectableOrderGrabResult().apply {
                // Only the order id and the message are taken; tipsTitle stays null until an
                // ensure method fills it.
                orderID = push.mOrderId
                tipsMsg = push.mMessage
            }
    }
}
