/*
 * Hides the navigation bar's separator line when the call's hidden entry is Boolean true, and
 * shows it otherwise, including for null params or string values.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * 对导航栏分割线进行隐藏
 */
class SetSeparatorHiddenBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        val shouldHidden = params?.get("hidden") as? Boolean ?: false
        fragment.navigationView?.setSeparatorSingleLineHidden(shouldHidden)
    }
}
