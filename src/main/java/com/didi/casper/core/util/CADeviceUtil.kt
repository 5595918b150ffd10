package com.didi.casper.core.util

import android.app.Activity

/**
 * Sizes of the device's system bars.
 */
object CADeviceUtil {
    /** The navigation bar's height in pixels, 0 when the system gives none. */
    fun getNavigationBarHeight(activity: Activity): Int {
        val res = activity.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
