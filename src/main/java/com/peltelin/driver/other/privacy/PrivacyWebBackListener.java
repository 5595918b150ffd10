/*
 * Handles the top bar's back control: it steps the WebView back one page while history remains and
 * otherwise finishes the activity, the same rule the hardware back key follows.
 */
package com.peltelin.driver.other.privacy;

import android.view.View;

class PrivacyWebBackListener implements View.OnClickListener {
    final PrivacyWebActivity activity;

    PrivacyWebBackListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
