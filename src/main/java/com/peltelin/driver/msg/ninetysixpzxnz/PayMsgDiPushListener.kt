/*
 * Receives payment push payloads, parses them with PaidHomeMsg.parse and forwards each successful
 * result to HomeMsgDispatcher.
 */
package com.peltelin.driver.msg.ninetysixpzxnz

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.AutoService
import com.peltelin.driver.msg.HomeMsgDispatcher
import com.peltelin.driver.msg.model.PaidHomeMsg
import org.json.JSONObject

@AutoService(DiPushListener::class)
class PayMsgDiPushListener : HhPayDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        // A null payload is ignored without logging.
        data ?: return
        val msg = try {
            PaidHomeMsg.parse(data.toString())
        } catch (exception: Exception) {
            ApiLogger.getInstance().logError("Failed to parse PaidBroadcastCardEntity.", exception)
            null
        }
        if (msg != null) {
            HomeMsgDispatcher.dispatch(msg)
        }
    }
}
