/*
 * Declares the two close events a child banner can report.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

interface ChildBannerEventListener {
    fun onClose(data: PopupBannerItem.Data)
    fun closeAll()
}
