package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.onehybrid.FusionWebActivity;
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
        if (params != null && params.query != null && !params.query.isEmpty()) {
            page = url + (url.contains("?") ? "&" : "?") + params.query;
        }
        Intent intent = new Intent(context, FusionWebActivity.class).putExtra(FusionWebActivity.EXTRA_URL, page);
        if (params != null && params.title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, params.title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
