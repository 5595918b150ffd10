/*
 * Queries the stored messages for the current driver, then keeps only those that isVisible
 * accepts.
 */
package com.peltelin.driver.msg

import com.didi.sdk.business.api.LoginService
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.db.HomeMsgDb

/**
 * Reads the signed-in driver's stored home messages that still show.
 */
object HomeMsgStore {
    @JvmStatic
    fun getMsgList(): List<HomeMsg>? {
        val uid = LoginService.getInstance().getUid()
        // The uid goes as a number and as text; a null or non-numeric uid becomes 0.
        return HomeMsgDb.getInstance().dao()
            .queryValidMsgs(System.currentTimeMillis(), uid?.toLongOrNull() ?: 0L, uid)
            .filter { it.isVisible }
    }
}
