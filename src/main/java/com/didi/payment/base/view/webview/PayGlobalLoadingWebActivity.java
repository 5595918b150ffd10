/*
 * Adds a ProgressBar just below the title bar and exposes showLoading and hideLoading for its
 * page-load listener to toggle.
 */
package com.didi.payment.base.view.webview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** A wallet web page that shows a loading indicator over the page while it loads. */
public class PayGlobalLoadingWebActivity extends PayBaseWebActivity {
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because that call installs the web client and starts the
        // first load, whose events go to this listener.
        pageLoadListener = new LoadingPageLoadListener(this);
        super.onCreate(savedInstanceState);
        // titleBar is null when the base class finished early for lack of a URL, so no progress
        // bar is added.
        if (titleBar != null) {
            loading = new ProgressBar(this);
            loading.setVisibility(View.GONE);
            ((ViewGroup) titleBar.getParent()).addView(loading, 1);
        }
    }

    void showLoading() {
        // Does nothing while loading is null, as when the page finished early.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
