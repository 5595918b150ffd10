/*
 * Hands a call's params and callback unchanged to the bridge's sync call; with no bridge set,
 * nothing runs and the callback is never invoked.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: ForwardToBridgeSync
 * 同步调用转发
 */
class ForwardToBridgeSyncBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        fragment.bridge?.callSync(params, callback)
    }
}
