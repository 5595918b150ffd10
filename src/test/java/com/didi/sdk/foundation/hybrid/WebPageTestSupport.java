/*
 * openUrl calls the app's WebService, takes the intent it started from the application's shadow,
 * and builds FusionWebActivity from that intent through resume. call invokes the bridge object the
 * page registered under NATIVE_OBJECT, as the page's script would, then idles the looper.
 * awaitScript and awaitReply wait until the last script evaluated on the page answers a given
 * callback id, then return that script or the JSON inside it.
 */
package com.didi.sdk.foundation.hybrid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.tools.utils.MainLooperWait;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the web page tests share: the page that the app's WebService.openUrl opens, and a call made
 * from the page's script through the bridge object it sees, with the answer the page gets.
 */
public final class WebPageTestSupport {
    private WebPageTestSupport() {
    }

    /** The web screen that WebService.openUrl starts from context, created and shown; the test destroys it. */
    public static ActivityController<FusionWebActivity> openUrl(Context from, String url) {
        WebService.getInstance().openUrl(from, url);
        // If WebService started nothing, this is null and buildActivity cannot build the screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FusionWebActivity.class, started).setup();
    }

    /** The page's script calls DidiJSBridgeNative.invoke(module, method, args, callbackId). */
    public static void call(FusionWebView page, String module, String method, String args, int callbackId) {
        ((FusionWebView.Bridge) shadowOf(page).getJavascriptInterface(FusionWebView.NATIVE_OBJECT))
                .invoke(module, method, args, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the page's answer to callbackId and gives its script. */
    public static String awaitScript(FusionWebView page, int callbackId) {
        // String.valueOf turns a missing script into "null", so the check fails quietly until an
        // answer arrives. Only the last evaluated script is seen, so an answer replaced by a later
        // script before the check is missed. For id 7 the matched prefix is "callback(7, 0 ,".
        MainLooperWait.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript())
                .contains("callback(" + callbackId + ", 0 ,"));
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** Waits for the page's answer to callbackId and gives its JSON object. */
    public static JSONObject awaitReply(FusionWebView page, int callbackId) throws JSONException {
        String script = awaitScript(page, callbackId);
        // Cuts from the first brace to the last one inclusive, so a script such as callback(7, 0
        // ,{"a":{"b":1}}) yields the whole outer object; an answer with no braces makes substring
        // throw.
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }
}
