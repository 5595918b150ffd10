/*
 * Chrome client that, after the hybrid container handles a received page title, shows that title
 * in the activity's title bar.
 */
package com.didi.payment.base.view.webview;

import android.webkit.WebView;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.TitleChromeClient;

class TitleWebClient extends TitleChromeClient {

    final PayBaseWebActivity activity;

    TitleWebClient(PayBaseWebActivity activity, FusionWebView mWebView) {
        super(mWebView);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The base handling runs first, then the title bar gets the same title string.
        super.onReceivedTitle(view, title);
        activity.titleBar.setTitleName(title);
    }
}
