/*
 * Supplies a session id on demand, and the result may be null.
 */
package com.didi.sdk.business.orderselector.view

interface SessionIdProvider {
    fun acquireSessionId(): String?
}
