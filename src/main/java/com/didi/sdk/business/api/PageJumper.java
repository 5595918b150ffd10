/*
 * Declares navigation by URL or Uri, with an optional jump mode and page title, plus helpers that
 * build URLs and say whether a Uri is handled.
 */
package com.didi.sdk.business.api;

import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's pages by URL or scheme.
 */
public interface PageJumper {

    void jump(Uri uri);

    void jump(String url);

    /**
     * @param jumpTitle the title of a web page opened for the URL
     */
    void jump(Uri url, int jumpMode, String jumpTitle);

    void jump(String url, int jumpMode, String jumpTitle);

    String buildUrl(String scheme, String section, Bundle params);

    String buildUrl(String path);

    boolean canHandle(Uri uri);

    String getInternalScheme();

    String getScheme();
}
