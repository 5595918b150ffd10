/*
 * Composite interceptor that asks its registered interceptors in insertion order and reports the
 * URL as intercepted as soon as any one does.
 */
package com.didi.payment.base.view.webview.listener;

import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * WebView Url拦截器 链条
 */
public class InterceptorChain implements Interceptor {

    /**
     * LinkedHashSet keeps the order of registration and ignores a second add of the same instance.
     */
    private Set<Interceptor> interceptors = new LinkedHashSet<>();

    public void addInterceptor(Interceptor interceptor) {
        // Null interceptors are dropped, so intercept never meets a null element.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public boolean removeInterceptor(Interceptor interceptor) {
        return interceptors.remove(interceptor);
    }

    public void clear() {
        interceptors.clear();
    }

    @Override
    public boolean intercept(WebView view, String url) {
        // Short-circuits on the first true. An empty chain returns false.
        for (Interceptor interceptor : interceptors) {
            if (interceptor.intercept(view, url)) {
                return true;
            }
        }
        return false;
    }
}
