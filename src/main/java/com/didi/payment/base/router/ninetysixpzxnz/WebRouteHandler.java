/*
 * Opens an http or https URL in PayFusionWebActivity: route wraps the URL in a WebModel, attaches
 * it as the WEB_MODEL extra and starts the activity for a result, and WebResultCallback passes the
 * outcome to the RouteCallback. The URL is also kept for getUrl.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import java.util.Map;

public class WebRouteHandler implements RouteHandler {
    private String url;
    @Override
    public void route(Context context, String url, Map<String, Object> params, final RouteCallback callback) {
        this.url = url;
        Intent intent = new Intent(context, PayFusionWebActivity.class);
        WebModel model = new WebModel();
        model.url = url;
        intent.putExtra("WEB_MODEL", model);
        // context must be an Activity, or this cast throws ClassCastException.
        ActivityRouter.with(((Activity) context)).startForResult(intent, new WebResultCallback(this, callback));
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void release() {

    }
}
