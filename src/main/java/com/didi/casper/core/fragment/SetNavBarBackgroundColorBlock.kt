/*
 * Sets the navigation bar background from the call's backgroundColor entry; nothing happens
 * without a navigation view, and no result is sent back through the callback.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: setNavBarBackgroundColorBlock 处理来自 JavaScript 的调用，设置导航栏背景颜色。
 */
class SetNavBarBackgroundColorBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // 1. 参数解析和提取，非字符串时为 null
        val backgroundColor = params?.get("backgroundColor") as? String

        // 2. 调用导航视图的公共接口
        fragment.navigationView?.setNavigationBarBackgroundColor(backgroundColor)
    }
}
