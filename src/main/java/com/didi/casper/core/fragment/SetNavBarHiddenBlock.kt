/*
 * Shows or hides the navigation view from the call's hidden flag; hiding uses GONE, so the bar
 * gives up its layout space, and no callback is sent.
 */
package com.didi.casper.core.fragment

import android.view.View
import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Block: SetNavBarHidden
 * 设置导航栏是否隐藏。
 */
class SetNavBarHiddenBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {

        // 1. 参数解析
        var shouldHidden = false

        if (params != null) {
            // A string such as "true" is not a Boolean, so it leaves the bar visible.
            val isHidden = params["hidden"]

            // 非 Boolean 时视为不隐藏
            shouldHidden = isHidden as? Boolean ?: false
        }

        // 2. 执行 UI 操作
        fragment.navigationView?.visibility = if (shouldHidden) View.GONE else View.VISIBLE
    }
}
