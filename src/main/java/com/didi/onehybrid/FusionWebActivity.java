package com.didi.onehybrid;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.onehybrid.container.FusionWebView;

/**
 * The plain web page screen: shows the page of the "url" extra in a hybrid web view.
 */
public class FusionWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    protected FusionWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new FusionWebView(this);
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
