/*
 * Handles a tap on a popup banner by tracking it, reporting the banner id, then opening its jump
 * URL or, when none is set, closing the popup.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.view.View
import com.didi.sdk.foundation.hybrid.HybridLauncher
import com.peltelin.driver.splash.api.SplashApi
import com.peltelin.driver.util.EventTracker

/**
 * 弹窗banner点击监听
 */
internal class BannerClickListener(
    val fragment: PopupWebViewFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackWebClick("", fragment.getData().trackParams)
        SplashApi.reportClick(fragment.getData().id)
        if (fragment.getData().jumpUrl != null) {
            HybridLauncher.open(fragment.requireContext(), fragment.getData().jumpUrl)
            // Posts DelayedClickTask with this listener to run 300 ms after the URL is opened.
            fragment.webView.postDelayed(DelayedClickTask(this), 300)
        } else {
            fragment.close()
        }
    }


}
