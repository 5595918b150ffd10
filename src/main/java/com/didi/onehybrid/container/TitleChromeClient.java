/*
 * Forwards every page title the web view reports to the container's runtime record, so the
 * developer-mode trace lists page titles among the bridge messages.
 */
package com.didi.onehybrid.container;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The hybrid container's chrome client: records each page title of its web view.
 */
public class TitleChromeClient extends WebChromeClient {
    protected final FusionWebView webView;

    public TitleChromeClient(FusionWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The super call keeps the platform's default title handling before the title is recorded.
        super.onReceivedTitle(view, title);
        webView.getRuntimeInfo().send("title", title);
    }
}
