/*
 * One instance, built on first use, forwards to the provider found when it was built. Every open
 * goes through openWebPage, which drops the call when there is no provider or the URL is null or
 * empty. openUrl without a title passes null params; with a title, it passes Params carrying only
 * that title.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Opens web pages through the registered {@link WebServiceProvider}; opens nothing when none is
 * registered or the URL is empty.
 */
public final class WebService {

    private final WebServiceProvider delegate = ServiceLoader.load(WebServiceProvider.class).get();

    private WebService() {
    }

    private static final class Holder {
        static final WebService INSTANCE = new WebService();
    }

    public static WebService getInstance() {
        return Holder.INSTANCE;
    }

    public void openWebPage(Context context, String url, WebOptions.Params params) {
        if (delegate != null && url != null && !url.isEmpty()) {
            delegate.openWebPage(context, url, params);
        }
    }

    public void openUrl(Context context, String url, String title) {
        openWebPage(context, url, new WebOptions.Params.Builder().setTitle(title).build());
    }

    public void openUrl(Context context, String url) {
        openWebPage(context, url, null);
    }

    /** A guide page about the order (query "oid=<orderId>"), opened from the app's context. */
    public void openGuidePage(String orderId, String url) {
        // An orderId of 123 gives the query oid=123, and a null id gives oid=null.
        openWebPage(AppContextService.getInstance().getContext(), url,
                new WebOptions.Params.Builder().setQuery("oid=" + orderId).build());
    }
}
