/*
 * Shows the loading indicator of the global loading web activity when a page starts, and hides it
 * when the page finishes or fails.
 */
package com.didi.payment.base.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

class LoadingPageLoadListener implements PayBaseWebActivity.PageLoadListener {

    final PayGlobalLoadingWebActivity activity;

    LoadingPageLoadListener(PayGlobalLoadingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hiding on error stops the indicator from staying up when onPageFinished does not follow.
        activity.hideLoading();
    }
}
