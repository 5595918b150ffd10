/*
 * Turns a web-page request into a launch of the hybrid screen, with the options' query joined onto
 * the link and the options' title passed along.
 */
package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.sdk.business.api.WebOptions;
import com.didi.sdk.business.api.WebServiceProvider;

/**
 * The app's web page service: opens the page, with the options' query added, on the web screen,
 * which the options' title names (Intent.EXTRA_TITLE).
 */
public class WebServiceProviderImpl implements WebServiceProvider {

    @Override
    public void openWebPage(Context context, String url, WebOptions.Params params) {
        String page = url;
        // Null options or an empty query leave the link as given; with query "a=1", "p" becomes
        // "p?a=1" and "p?b=2" becomes "p?b=2&a=1".
        if (params != null && params.query != null && !params.query.isEmpty()) {
            page = url + (url.contains("?") ? "&" : "?") + params.query;
        }
        HybridLauncher.open(context, page, params == null ? null : params.title);
    }
}
