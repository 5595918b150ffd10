/*
 * Function object returning the login service, fetched anew on each invocation.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LoginService

/**
 * 绑定api passport
 */
object NetSpiDepsPassport : () -> LoginService? {
    override fun invoke(): LoginService? {
        return LoginService.getInstance()
    }
}
