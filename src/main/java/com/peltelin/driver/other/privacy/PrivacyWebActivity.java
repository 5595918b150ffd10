/*
 * Shows a titled web page built from the intent extras title and jumpUrl, with zoom and
 * fit-to-screen settings. The top bar's back control and the hardware back key both step back
 * through page history before closing. Links the page follows go through PrivacyWebViewClient so
 * the privacy router can check them.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltelin.driver.R;

public class PrivacyWebActivity extends Activity {
    /**
     * Package-private so PrivacyWebBackListener can read it.
     */
    WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);

        findViewById(R.id.layout_top_back).setOnClickListener(new PrivacyWebBackListener(this));
        webView = (WebView) findViewById(R.id.web_page);
        titleView = (TextView) findViewById(R.id.layout_top_middle);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true);
        // 此方法让webview支持双击放大、缩小
        settings.setUseWideViewPort(true);
        // 此方法可让webView支持屏幕适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("jumpUrl");
        titleView.setText(title);
        webView.loadUrl(url);
        // Installed after loadUrl is called; from then on, links followed inside the page go
        // through the privacy router.
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through web history first; only when no history is left does the default
            // Activity handling run.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
