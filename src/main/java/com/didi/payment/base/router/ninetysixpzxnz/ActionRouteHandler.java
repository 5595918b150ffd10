/*
 * Handles URLs that match none of RouteResolver's prefixes by using the URL as an intent action
 * limited to the app's own package, starting it for a result; ActionResultCallback passes the
 * outcome to the RouteCallback.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;

import java.util.Map;

public class ActionRouteHandler implements RouteHandler {
    private String url;

    @Override
    public void route(Context context, String url, Map<String, Object> params, final RouteCallback callback) {
        this.url = url;
        Intent it = new Intent();
        it.setPackage(context.getPackageName());
        it.setAction(url);
        // context must be an Activity, or this cast throws ClassCastException.
        ActivityRouter.with(((Activity) context)).startForResult(it, new ActionResultCallback(this, callback));
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void release() {
    }
}
