/*
 * Hands a call's params and callback unchanged to the bridge's async call; with no bridge set,
 * nothing runs and the callback is never invoked.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: ForwardToBridgeAsync
 * 异步调用转发
 */
class ForwardToBridgeAsyncBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        fragment.bridge?.callAsync(params, callback)
    }
}
