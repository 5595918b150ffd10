package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: InvokeCallback
 * 处理来自 JS 的回调invokeCallback。
 */
class InvokeCallbackBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    /**
     * Only params reach the page context callback; the JS callback argument is never invoked here.
     */
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // 处理 Page Context Callback
        fragment.pageContext?.callback?.invoke(params)
    }
}
