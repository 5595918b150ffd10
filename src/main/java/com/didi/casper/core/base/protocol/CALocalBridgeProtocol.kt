package com.didi.casper.core.base.protocol

/**
 * The host app's bridge, which a Casper page forwards the card script's other calls to, in the
 * way the script asked (as it comes, asynchronously or synchronously), and which keeps the page's
 * style.
 */
interface CALocalBridgeProtocol {
    fun call(params: Map<String, Any?>?, callback: CAResponseCallback?)

    fun callAsync(params: Map<String, Any?>?, callback: CAResponseCallback?)

    fun callSync(params: Map<String, Any?>?, callback: CAResponseCallback?)

    fun setStyle(style: String?)
}
