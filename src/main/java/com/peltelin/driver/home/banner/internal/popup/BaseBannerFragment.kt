/*
 * Base for popup banner fragments: subclasses supply the banner data, a registered
 * ChildBannerEventListener receives close requests, and each resume logs a show event with the
 * data's track parameters.
 */
package com.peltelin.driver.home.banner.internal.popup

import com.didi.sdk.foundation.hybrid.view.HybridFragment
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.util.EventTracker

abstract class BaseBannerFragment : HybridFragment() {

    /**
     * Stays null until registerEventListener is called; until then close and closeAll do nothing.
     */
    private var eventListener: ChildBannerEventListener? = null

    abstract fun getData(): PopupBannerItem.Data

    internal fun registerEventListener(listener: ChildBannerEventListener) {
        this.eventListener = listener
    }

    protected fun closeAll() {
        eventListener?.closeAll()
    }

    internal fun close() {
        eventListener?.onClose(getData())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a popup returning to the foreground is logged as shown again.
        EventTracker.trackShow("", getData().trackParams)
    }

    protected fun onClickBanner() {
        EventTracker.trackClick("", getData().trackParams)
        close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
