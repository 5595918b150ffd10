/*
 * When run, loads the fragment's current data url into the FusionWebView's inner web view.
 */
package com.peltelin.driver.home.banner.internal.popup

import com.didi.onehybrid.container.FusionWebView

/**
 * 加载 url Runnable
 */
internal class LoadUrlRunnable(
    private val webView: FusionWebView,
    private val fragment: PopupWebViewFragment
) : Runnable {

    override fun run() {
        webView.webView.loadUrl(fragment.getData().url)
    }

}
