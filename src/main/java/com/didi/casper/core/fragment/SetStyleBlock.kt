/*
 * Passes the call's style string to the fragment bridge's setStyle, not to the navigation view;
 * without a bridge the call does nothing, and no reply is sent.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: SetStyle
 * 设置样式
 */

class SetStyleBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // 解析 style 参数并转发，非字符串时传入 null
        val styleValue = params?.get("style") as? String

        fragment.bridge?.setStyle(styleValue)
    }
}
