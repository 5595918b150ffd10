/*
 * Adds no filtering or transformation: each message goes straight to HomeMsgDb's insert.
 */
package com.peltelin.driver.msg

import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.db.HomeMsgDb

/**
 * Hands each home message from the pushes to the database, whose listeners refresh the home list.
 */
object HomeMsgDispatcher {
    @JvmStatic
    fun dispatch(msg: HomeMsg) {
        HomeMsgDb.getInstance().insert(msg)
    }
}
