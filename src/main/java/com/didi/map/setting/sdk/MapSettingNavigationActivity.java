/*
 * A bare WebView screen: start packs the url into the intent, and onCreate loads it or closes at
 * once.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

/**
 * The navigation settings page: shows the settings page at the url it is opened with.
 */
public class MapSettingNavigationActivity extends FragmentActivity {
    static final String EXTRA_URL = "url";

    public static void start(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Opened without a url, or with an empty one, the page finishes instead of showing a blank
        // WebView.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The WebView is built in code and becomes the whole content view; no layout file is used.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
