/*
 * Answers a JavaScript query with screen metrics from the host activity: status bar, window size,
 * navigation bar and safe-area insets, sent as nested maps through the callback. Pixel lengths are
 * converted with ca_px2dp and tagged with unit "wx", while the safe-area insets are passed as the
 * fragment holds them, with no conversion or unit. With no activity, or a destroyed one, the
 * callback is never called.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback
import com.didi.casper.core.base.util.ca_getStatusBarHeight
import com.didi.casper.core.base.util.ca_isHiddenNavigation
import com.didi.casper.core.base.util.getWindowHeight
import com.didi.casper.core.base.util.getWindowWidth
import com.didi.casper.core.base.util.ca_px2dp

/**
 * Block: getSystemInfoBlock将当前屏幕信息返回给JS调用方。
 */
class GetSystemInfoBlock(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {

    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // A detached fragment has no activity, so this returns with no reply.
        val safeActivity = fragment.activity ?: return

        // 页面未销毁时才返回信息
        if (!safeActivity.isDestroyed) {

            val isOverflow = safeActivity.ca_isHiddenNavigation()
            val statusBarPx = safeActivity.ca_getStatusBarHeight()
            val safeInsets = fragment.safeAreaInsets

             // The navigationBar height is the converted status bar height plus 44, so a status
             // bar converting to 24 gives 68.
             val resultDict = mapOf(
                // statusBar 信息
                "statusBar" to mapOf(
                    "unit" to "wx",
                    "height" to safeActivity.ca_getStatusBarHeight().ca_px2dp(),
                    "overflow" to isOverflow
                ),

                // container 容器信息
                "container" to mapOf(
                    "unit" to "wx",
                    "width" to safeActivity.getWindowWidth().ca_px2dp(),
                    "height" to safeActivity.getWindowHeight().ca_px2dp()
                ),

                // navigationBar 信息
                "navigationBar" to mapOf(
                    "unit" to "wx",
                    "height" to statusBarPx.ca_px2dp() + 44
                ),

                // safeArea 屏幕安全区域信息
                "safeArea" to mapOf(
                    "left" to safeInsets.left,
                    "top" to safeInsets.top,
                    "right" to safeInsets.right,
                    "bottom" to safeInsets.bottom
                )
            )


            // 执行回调
            callback?.onResult(resultDict)

        }
    }
}
