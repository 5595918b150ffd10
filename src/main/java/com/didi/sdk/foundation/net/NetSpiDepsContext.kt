/*
 * Function object returning the app context service, fetched anew each time it is invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppContextService

/**
 * 绑定api context
 */
object NetSpiDepsContext : () -> AppContextService? {
    override fun invoke(): AppContextService? {
        return AppContextService.getInstance()
    }
}
