/*
 * Function object that returns the request environment service instance, looked up on every call.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.RequestEnvService

/**
 * 绑定api requestEnv
 */
object NetSpiDepsRequestEnv : () -> RequestEnvService? {
    override fun invoke(): RequestEnvService? {
        return RequestEnvService.getInstance()
    }
}
