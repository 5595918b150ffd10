/*
 * Each registered interceptor gets its server settings through init and a callback per scheme. It
 * is then asked, link by link, whether it opened the link; a true answer ends the handling.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;

/**
 * Takes over the opening of the links it knows (app schemes and web pages); the registered ones
 * are found through the service loader.
 */
public interface SchemeInterceptor {

    /** True when it opened the link itself, so nothing else should. */
    boolean shouldIntercept(Context context, Uri uri);

    /**
     * The same check for a link given as a string.
     */
    boolean shouldIntercept(Context context, String url);

    /** Who is told of what happens to the links of the given kind. */
    void setCallback(String scheme, Callback callback);

    /** Hands over the interceptor's settings (as the server sent them). */
    void init(String config);

    /** Told of an intercepted link's outcome. */
    interface Callback {
    }
}
