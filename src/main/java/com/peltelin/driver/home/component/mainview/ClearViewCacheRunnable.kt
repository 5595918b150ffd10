package com.peltelin.driver.home.component.mainview

/**
 * 清除 View 缓存 Runnable
 *
 * @property fragment 持有的 HomeFragment 引用
 */
internal class ClearViewCacheRunnable(
    private val fragment: HomeFragment
) : Runnable {
    override fun run() {
        // The work stays in the fragment; this runnable only defers the call.
        fragment.clearViewCache()
    }
}
