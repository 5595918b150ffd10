/*
 * One kind of route: route opens it and reports through RouteCallback, and getUrl gives its
 * address.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.content.Context;

import java.util.Map;

/** Opens one kind of wallet route (a web page, an app action, ...) and reports how it ended. */
public interface RouteHandler {
    void route(Context context, String url, Map<String, Object> params, RouteCallback callback);

    String getUrl();

    void release();
}
