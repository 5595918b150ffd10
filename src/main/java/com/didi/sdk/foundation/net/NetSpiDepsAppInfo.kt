/*
 * Function object that returns the app info service instance, looked up on every call.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppInfoService

/**
 * 绑定api appInfo
 */
object NetSpiDepsAppInfo : () -> AppInfoService? {
    override fun invoke(): AppInfoService? {
        return AppInfoService.getInstance()
    }
}
