package com.didi.casper.core.network

/**
 * A Casper HTTP response: its status and body bytes.
 */
class CAResponse(val code: Int = 200, private val body: ByteArray? = null) {
    fun bytes(): ByteArray? = body
}
