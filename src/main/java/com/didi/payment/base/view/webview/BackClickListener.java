/*
 * Handles a back or error-view click for the hosting web activity, ignoring repeat clicks within
 * three seconds. When the page shows about:blank, it walks back through the WebView history to
 * find the nearest real URL. If a URL is found it reloads it, and otherwise it finishes the page;
 * the error view is hidden in both cases.
 */
package com.didi.payment.base.view.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

class BackClickListener implements View.OnClickListener {

    final PayBaseWebActivity activity;

    /**
     * Starts at zero, so the first click is always handled, since the current time is far past
     * 3000 ms.
     */
    private long lastClickTime = 0;

    BackClickListener(PayBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // 3秒内的重复点击忽略
        if (currentClickTime - lastClickTime >= 3000) {
            String currentUrl = activity.webView.getUrl();
            if (TextUtils.equals(currentUrl, "about:blank")) {
                WebBackForwardList history = activity.webView.copyBackForwardList();
                // Offsets are relative to the current entry. With a current index of 3, an offset
                // of -1 reads item 2; if that is blank or missing, -2 reads item 1.
                int backIndex = -1;
                while (true) {
                    // Stops the backward walk once the history runs out, leaving an empty URL so
                    // the page finishes instead of reloading.
                    if (!activity.webView.canGoBackOrForward(backIndex)) {
                        currentUrl = "";
                        break;
                    }
                    WebHistoryItem webHistoryItem = history.getItemAtIndex(backIndex + history.getCurrentIndex());
                    currentUrl = webHistoryItem == null ? null : webHistoryItem.getUrl();
                    if (currentUrl == null || currentUrl.equals("about:blank")) {
                        // 继续向前找
                        backIndex--;
                    } else {
                        break;
                    }
                }
            }
            // A null URL from getUrl (when not about:blank) also counts as empty here and finishes
            // the page.
            if (!TextUtils.isEmpty(currentUrl)) {
                activity.webView.loadUrl(currentUrl);
                activity.errorView.setVisibility(View.GONE);
            } else {
                activity.finishPage();
                activity.errorView.setVisibility(View.GONE);
            }
            // Updated only for handled clicks, so the three-second window is measured from the
            // last accepted click.
            lastClickTime = currentClickTime;
        }
    }
}
