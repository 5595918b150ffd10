/*
 * Checks FusionWebActivity. It loads the url extra, exposes a bridge object under
 * FusionWebView.NATIVE_OBJECT, routes page calls to modules exported through FusionEngine, and
 * answers by evaluating a DidiJSBridge.callback script. Calls are made the way the page makes
 * them, through the shadow's registered JavaScript interface. The main looper is then run, so the
 * answer is evaluated before it is read. A business agent that refuses the bridge stops even known
 * methods from answering, and an intent without a url finishes the activity.
 */
package com.didi.onehybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FusionWebActivityTest {

    /** A bridge module as a page sees it: "greet" answers with the name it was given. */
    public static class GreetModule {
        final FusionWebView view;

        public GreetModule(FusionWebView view) {
            this.view = view;
        }

        /**
         * Both names route here, so the test's call to "hello" reaches this method.
         */
        @JsBridgeMethod(names = {"greet", "hello"})
        public void greet(JSONObject args, JsCallback callback) {
            // The 1 is passed as a second callback value and shows up as the trailing ",1" in the
            // evaluated script.
            callback.apply("hi " + args.optString("name"), 1);
        }
    }

    private FusionWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FusionWebActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(FusionWebActivity.class, intent).setup().get().getWebView();
    }

    /** Runs a call the way the page's script makes it, through the object it sees. */
    private String callFromPage(FusionWebView view, String module, String method, String args, int id) {
        ShadowWebView shadow = shadowOf(view);
        ((FusionWebView.Bridge) shadow.getJavascriptInterface(FusionWebView.NATIVE_OBJECT)).invoke(module, method, args, id);
        // The reply is posted to the main looper, so the looper must run before the last evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void pageOpensFromItsIntentAndBridgeCallsAnswerThePage() {
        FusionEngine.export("greeter", GreetModule.class);
        FusionWebView view = open("https://pay-web.example/hebe?plantform=lorretro");

        assertEquals("https://pay-web.example/hebe?plantform=lorretro", shadowOf(view).getLastLoadedUrl());
        // The id 7 comes first and is followed by 0, then by the result as a JSON string with its
        // inner quotes escaped, then by the extra 1.
        assertEquals("javascript:DidiJSBridge.callback(7, 0 ,\"hi Li \\\"Lei\\\"\",1);",
                callFromPage(view, "greeter", "hello", "{\"name\":\"Li \\\"Lei\\\"\"}", 7));
        // Each call is also recorded in the runtime info as "module.method: args".
        assertTrue(view.getRuntimeInfo().getEntries().contains("greeter.hello: {\"name\":\"Li \\\"Lei\\\"\"}"));
    }

    @Test
    public void unknownMethodsAndRefusedPagesAnswerNothingUseful() {
        FusionEngine.export("greeter", GreetModule.class);
        FusionWebView view = open("https://pay-web.example/a");
        // An unknown method answers with -1 and the message "no bridge method greeter.wave" after
        // id 3.
        assertEquals("javascript:DidiJSBridge.callback(3, 0 ,-1,\"no bridge method greeter.wave\");",
                callFromPage(view, "greeter", "wave", "{}", 3));

        // This agent refuses the bridge for every url, and its user agent is null.
        FusionEngine.setBusinessAgent(new BusinessAgent(view.getContext()) {
            @Override
            public String getUserAgent() {
                return null;
            }

            @Override
            public boolean isBridgeAllowed(android.content.Context context, String url) {
                return false;
            }
        });
        try {
            // The last evaluated script is still the earlier reply with id 3, so the refused call
            // to greet with id 4 evaluates nothing new.
            assertEquals("javascript:DidiJSBridge.callback(3, 0 ,-1,\"no bridge method greeter.wave\");",
                    callFromPage(view, "greeter", "greet", "{\"name\":\"x\"}", 4));
        } finally {
            // Resetting the agent to null keeps the refusal from reaching later tests.
            FusionEngine.setBusinessAgent(null);
        }
    }

    @Test
    public void aPageWithoutUrlCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FusionWebActivity.class);
        // With no url extra, the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(FusionWebActivity.class, intent).setup().get().isFinishing());
    }
}
