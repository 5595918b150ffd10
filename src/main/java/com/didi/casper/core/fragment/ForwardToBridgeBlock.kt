/*
 * Forwards the params and callback unchanged to the fragment bridge's general call; if the
 * fragment has no bridge, the call is dropped and the callback is not invoked here.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: ForwardToBridge
 * 转发调用到 JSBridge
 */
class ForwardToBridgeBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // 转发调用给 fragment.bridge
        fragment.bridge?.call(params, callback)
    }
}
