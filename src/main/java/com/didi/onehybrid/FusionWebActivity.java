package com.didi.onehybrid;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.garmetro.finance.hebe.HebeSdk;

/**
 * The plain web page screen: shows the page of the "url" extra in the app's web view, whose
 * script reaches the app's bridge modules.
 */
public class FusionWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    protected FusionWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new HybridView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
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
            // the page is left without the JSON that a Hebe flow waits for
            HebeSdk.getInstance().onClosePage(null);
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
