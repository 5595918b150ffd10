/*
 * Forwards child banner close events to the adapter's resultCallback, passing false for a single
 * close and true for closing all.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

class PopupBannerChildListener(private val adapter: PopupBannerPagerAdapter) : ChildBannerEventListener {
    override fun onClose(data: PopupBannerItem.Data) {
        adapter.resultCallback(false)
    }

    override fun closeAll() {
        adapter.resultCallback(true)
    }
}
