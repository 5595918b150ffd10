/*
 * Sends every link through the privacy router and loads it in the same view only when the router
 * does not intercept it. Returning true in every case keeps the WebView from loading the link on
 * its own.
 */
package com.peltelin.driver.other.privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyWebActivity activity;

    PrivacyWebViewClient(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!PrivacyUrlRouter.Holder.getInstance().shouldIntercept(activity, url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
