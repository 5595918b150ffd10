package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LogService

/**
 * 绑定api logger
 */
object NetSpiDepsLogger : () -> LogService? {
    /**
     * Looks up the instance on each call; callers must handle null.
     */
    override fun invoke(): LogService? {
        return LogService.getInstance()
    }
}
