/*
 * isAllow always returns false, so callers always see it disabled.
 */
package com.didi.sdk.foundation.net.apollo

class NetIDCApollo {
    companion object {
        @JvmStatic
        fun isAllow(): Boolean {
            return false
        }
    }
}
