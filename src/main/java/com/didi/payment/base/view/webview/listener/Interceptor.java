/*
 * Interceptor for WebView URLs; in InterceptorChain, a true result stops later interceptors.
 */
package com.didi.payment.base.view.webview.listener;

import android.webkit.WebView;

/**
 * WebView Url拦截器
 */
public interface Interceptor {

    boolean intercept(WebView webView, String url);
}
