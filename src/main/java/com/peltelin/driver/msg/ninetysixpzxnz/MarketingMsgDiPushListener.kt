/*
 * Receives marketing push payloads, turns each one into a HomeMsg and hands it to
 * HomeMsgDispatcher. onReceive converts the JSONObject back to a string and calls parse. parse
 * deserializes it with Gson and tags the result with the logged-in user's uid. Malformed JSON is
 * logged and dropped, so nothing is dispatched for it.
 */
package com.peltelin.driver.msg.ninetysixpzxnz

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.LoginService
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.AutoService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.HomeMsgDispatcher
import com.peltelin.driver.msg.db.HomeMsg
import org.json.JSONObject

@AutoService(DiPushListener::class)
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {

    override fun onReceive(data: JSONObject?) {
        data?.toString()?.let { json ->
            parse(json)?.let { HomeMsgDispatcher.dispatch(it) }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun parse(dataObj: String?): HomeMsg? {
        return try {
            Gson().fromJson(dataObj, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            ApiLogger.getInstance().logError("HomeMsg", "Failed to parse data. ", e)
            null
        }?.apply {
            val driverInfoService = LoginService.getInstance()
            this.mUid = driverInfoService.getUid()
        }
    }
}
