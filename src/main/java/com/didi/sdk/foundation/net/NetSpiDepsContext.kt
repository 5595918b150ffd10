package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ContextProviderService

/**
 * 绑定api context
 */
object NetSpiDepsContext : () -> ContextProviderService? {
    /**
     * Looks up the instance on each call; callers must handle null.
     */
    override fun invoke(): ContextProviderService? {
        return ContextProviderService.getInstance()
    }
}
