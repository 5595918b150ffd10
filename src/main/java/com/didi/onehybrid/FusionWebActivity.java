/*
 * Shows a web page in a full-screen web view, optionally under a title bar whose click acts as
 * back. Back first walks the web view's history. Only when no history is left does it call
 * onClosePage with a null result and close the screen. The web view is destroyed with the
 * activity.
 */
package com.didi.onehybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.view.titlebar.TitleBar;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.garmetro.finance.hebe.HebeSdk;

/**
 * The plain web page screen: shows the page of the "url" extra in the app's web view, whose
 * script reaches the app's bridge modules, under a title bar with the title of Intent.EXTRA_TITLE when one is given.
 */
public class FusionWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    protected FusionWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is made before the URL is checked, so onDestroy always finds one to destroy,
        // even when the screen closes at once.
        webView = new HybridView(this);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            setContentView(webView);
        } else {
            setTitle(title);
            TitleBar titleBar = new TitleBar(this);
            titleBar.setOnClickListener(v -> onBackPressed());
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.addView(titleBar);
            // A height of 0 with weight 1 makes the web view fill whatever height the title bar
            // leaves.
            page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(page);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL closes the screen right after the content has been set.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // the page is left without the JSON that the Hebe flow that opened it waits for
            HebeSdk.getInstance().onClosePage(getIntent(), null);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
