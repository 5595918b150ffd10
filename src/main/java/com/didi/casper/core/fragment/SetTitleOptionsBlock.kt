/*
 * Hands the whole params map, including null, to the navigation view's setTitleOptions without
 * checking its keys; the callback is not used.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: setTitleOptionsBlock 处理来自 JavaScript 的调用，设置导航栏标题。
 */
class SetTitleOptionsBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // 直接将 Map 参数传递给导航视图
        fragment.navigationView?.setTitleOptions(params)
    }
}
