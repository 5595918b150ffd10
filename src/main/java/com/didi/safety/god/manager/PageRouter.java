package com.didi.safety.god.manager;

import android.text.TextUtils;

import com.didi.sdk.foundation.hybrid.HybridLauncher;
import com.didichuxing.dfbasesdk.AppContextHolder;

/** Opens the web pages the capture pages link to. */
public final class PageRouter {

    private PageRouter() {
    }

    /** An empty URL, or no app context yet, opens nothing. */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url) || AppContextHolder.getAppContext() == null) {
            return;
        }
        HybridLauncher.open(AppContextHolder.getAppContext(), url);
    }
}
