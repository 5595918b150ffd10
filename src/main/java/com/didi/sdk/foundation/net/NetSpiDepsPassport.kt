package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DriverInfoService

/**
 * 绑定api passport
 */
object NetSpiDepsPassport : () -> DriverInfoService? {
    /**
     * Looks up the instance on each call; callers must handle null.
     */
    override fun invoke(): DriverInfoService? {
        return DriverInfoService.getInstance()
    }
}
