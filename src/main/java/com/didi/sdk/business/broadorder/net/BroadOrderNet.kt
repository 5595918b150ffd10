/*
 * Builds the order-card request from the order id, pull type and push token, and sends it through
 * the shared NetClient. It returns whatever handle send gives back. The push token may be null and
 * is passed to addParam as is. JvmStatic lets Java callers invoke fetchOrderCard as a plain static
 * method of BroadOrderNet.
 */
package com.didi.sdk.business.broadorder.net

import com.didi.sdk.business.broadorder.model.NOrderCardResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/** The broadcast-order requests the flavor manager sends. */
object BroadOrderNet {

    const val PATH_ORDER_CARD = "dOrderCard/index"

    /** Fetches the card of an order taken by strive; pullType tells how it was taken. */
    @JvmStatic
    fun fetchOrderCard(orderId: String, pullType: Int, pushToken: String?,
                       callback: NetRequestCallback<NOrderCardResponse>): Any? =
        NetClient.getInstance().send(NetRequest.Builder()
            .setPath(PATH_ORDER_CARD)
            .addParam("oid", orderId)
            .addParam("pull_type", pullType)
            .addParam("push_token", pushToken)
            .build(), callback)
}
