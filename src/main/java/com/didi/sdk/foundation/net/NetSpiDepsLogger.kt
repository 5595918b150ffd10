/*
 * Function object returning the API logger instance, looked up on every call.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ApiLogger

/**
 * 绑定api logger
 */
object NetSpiDepsLogger : () -> ApiLogger? {
    override fun invoke(): ApiLogger? {
        return ApiLogger.getInstance()
    }
}
