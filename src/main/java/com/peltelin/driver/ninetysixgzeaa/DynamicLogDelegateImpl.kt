/*
 * Passes each of the dynamic-card library's log lines straight to the app logger at info level,
 * keeping the library's own tag and message.
 */
package com.peltelin.driver.ninetysixgzeaa

import com.didi.sdk.business.api.ApiLogger
import com.lorretro.libdynamic.KfDynamicConfig

/**
 * Writes the dynamic-card library's log lines to the app's log.
 */
class DynamicLogDelegateImpl : KfDynamicConfig.LogDelegate {
    override fun log(tag: String?, msg: String?) {
        ApiLogger.getInstance().info(tag, msg)
    }
}
