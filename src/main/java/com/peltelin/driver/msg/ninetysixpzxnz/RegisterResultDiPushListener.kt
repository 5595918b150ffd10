/*
 * Receives registration-result push payloads, parses them with RegisterResultHomeMsg.parse and
 * forwards each parsed message to HomeMsgDispatcher.
 */
package com.peltelin.driver.msg.ninetysixpzxnz

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.push.didi.listener.HhRegisterResultDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.AutoService
import com.peltelin.driver.msg.HomeMsgDispatcher
import com.peltelin.driver.msg.model.RegisterResultHomeMsg
import org.json.JSONObject

@AutoService(DiPushListener::class)
class RegisterResultDiPushListener : HhRegisterResultDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        // A null payload returns early, before any parsing or logging.
        data ?: return
        val msg = try {
            RegisterResultHomeMsg.parse(data.toString())
        } catch (exception: Exception) {
            ApiLogger.getInstance().logError(
                "Failed to parse RegisterBroadcastCardEntity.",
                exception
            )
            null
        }
        if (msg != null) {
            HomeMsgDispatcher.dispatch(msg)
        }
    }
}
