package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Opens web pages in the app's web screen.
 */
public interface WebServiceProvider {

    /**
     * @param context starts the screen; the application's when null
     */
    void openWebPage(Context context, String url, WebOptions.Params params);
}
