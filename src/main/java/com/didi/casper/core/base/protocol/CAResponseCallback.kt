package com.didi.casper.core.base.protocol

/**
 * Where the answer to a card script's call goes.
 */
fun interface CAResponseCallback {
    fun onResult(result: Map<String, Any?>?)
}
