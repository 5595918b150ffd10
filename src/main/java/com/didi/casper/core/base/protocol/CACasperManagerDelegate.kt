package com.didi.casper.core.base.protocol

/**
 * What the page that shows Casper cards offers their render engines: a card script's call of a
 * native method goes to the page by its name.
 */
interface CACasperManagerDelegate {
    fun invokeNative(methodName: String, params: Map<String, Any?>?, callback: CAResponseCallback?)
}
