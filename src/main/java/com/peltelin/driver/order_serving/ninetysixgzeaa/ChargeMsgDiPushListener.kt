/*
 * Handles a realtime fee push for one order. It copies the message's oid, timestamp and total fee
 * into an OrderEvent, and caches the message's plutus data in OrderCache under that oid. It then
 * hands the event to OrderEventRegistry.dispatch. Any exception along the way is logged and the
 * push is dropped.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.service.annotation.AutoService
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtils
import com.squareup.wire.Wire

/**
 * 订单中实时计价信息的推送
 */
@AutoService(DiPushListener::class)
class ChargeMsgDiPushListener : OrderFeeDiPushListener() {
    override fun onReceived(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val orderEvent = OrderEvent()
        try {
            orderEvent.label = Wire.get(msg.oid, "")
            // A missing or empty oid ends handling here, before anything is cached or dispatched.
            if (StringUtils.isEmpty(orderEvent.label)) return

            orderEvent.timestamp = Wire.get(
                msg.timestamp,
                OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP
            )
            //缓存计价规则数据
            val plutusData = Wire.get(msg.plutus_data, "")
            OrderCache.getInstance()
                .cachePlutusData(orderEvent.label, plutusData)
            var totalFee = Wire.get(msg.total_fee, "")

            // An absent or empty fee becomes "0", so the event's amount is 0.0.
            if (StringUtils.isEmpty(totalFee)) {
                totalFee = "0"
            }
            orderEvent.orderId = totalFee
            ApiLogger.getInstance().info(
                "ChargeMsgDiPushListener ->  getFee >>tottal= " +
                    "${orderEvent.orderId}" + " , OrderID=  " + orderEvent.label
            )
            // Fee text that is not a number throws here. The catch below logs it, and no event is
            // dispatched, though the plutus data is already cached.
            orderEvent.amount = totalFee.toDouble()
            OrderEventRegistry.dispatch(orderEvent)
        } catch (e: Exception) {
            ApiLogger.getInstance().error("ChargeMsgDiPushListener -> failed to parse realtime fee. ", e)
        }
    }
}
