/*
 * A WebView that lets page scripts call native bridge modules and get answers back. A page call
 * arrives through Bridge and is posted to the main thread. There, invoke looks up the method in
 * the engine's export registry, gets this view's instance of the module, fills the arguments by
 * type and calls the method. The JsCallback it hands over is a ScriptCallback bound to this view
 * as WebHost. dispatch turns a CallbackRequest into a DidiJSBridge.callback script. The modules
 * map is the per-view state that destroy closes and clears.
 */
package com.didi.onehybrid.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.ninetysixgzeaa.CallbackRequest;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.onehybrid.ninetysixgzeaa.MethodRegistry;
import com.didi.onehybrid.ninetysixgzeaa.ScriptCallback;
import com.didi.onehybrid.ninetysixgzeaa.WebHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The web view of the hybrid container. Pages call the exported bridge modules through the
 * script object {@value #NATIVE_OBJECT} ({@code invoke(module, method, argsJson, callbackId)});
 * results go back to the page through {@code DidiJSBridge.callback}.
 */
public class FusionWebView extends WebView implements WebHost {
    public static final String NATIVE_OBJECT = "DidiJSBridgeNative";

    private final FusionRuntimeInfo runtimeInfo = new FusionRuntimeInfo();
    /**
     * Module instances keyed by registry name, one set per view. invoke fills this map on the main
     * thread, because Bridge posts there.
     */
    private final Map<String, Object> modules = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FusionWebView(Context context) {
        this(context, null);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        BusinessAgent agent = FusionEngine.getBusinessAgent();
        if (agent != null && agent.getUserAgent() != null) {
            // The agent's string is appended after a space, so the default user agent stays in
            // front.
            settings.setUserAgentString(settings.getUserAgentString() + " " + agent.getUserAgent());
        }
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new TitleChromeClient(this));
        addJavascriptInterface(new Bridge(), NATIVE_OBJECT);
    }

    public WebView getWebView() {
        return this;
    }

    @Override
    public FusionRuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    @Override
    public void evaluateJavascript(final String script) {
        // WebView scripts must run on the main thread, so this one-argument form may be called
        // from any thread. It posts to WebView's two-argument overload and ignores the result.
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    @Override
    public void dispatch(CallbackRequest request) {
        StringBuilder args = new StringBuilder();
        JSONArray data = request.toJsonArray();
        // Each array entry becomes one more script argument after the id and 0. Strings are quoted
        // as JS literals, and other values are written by their toString. For example, ["ok", 3]
        // with id "7" gives javascript:DidiJSBridge.callback("7", 0,"ok",3);
        for (int i = 0; i < data.length(); i++) {
            Object value = data.opt(i);
            args.append(",").append(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
        }
        evaluateJavascript("javascript:DidiJSBridge.callback("
                + JSONObject.quote(request.getCallbackId()) + ", 0" + args + ");");
    }

    /**
     * Runs one bridge call on the main thread: the module's method named by the page gets the
     * arguments it declares (the JSONObject of args, a JsCallback answering callbackId, the raw
     * string, this view).
     */
    public void invoke(String moduleName, String methodName, String argsJson, int callbackId) {
        // The call is recorded before the permission check, so refused and unknown calls are
        // logged too. A null argsJson is logged as "null".
        runtimeInfo.send(moduleName + "." + methodName, String.valueOf(argsJson));
        BusinessAgent agent = FusionEngine.getBusinessAgent();
        // With no agent, every call goes through. A call the agent refuses for this page URL gets
        // no answer at all.
        if (agent != null && !agent.isBridgeAllowed(getContext(), getUrl())) {
            return;
        }
        MethodRegistry registry = FusionEngine.getExport(moduleName);
        Method method = registry == null ? null : registry.getMethod(methodName);
        // The callback is made before the method lookup, so an unknown method still answers the
        // page, with code -1.
        JsCallback callback = new ScriptCallback(this, callbackId, moduleName + "." + methodName);
        if (method == null) {
            callback.apply(-1, "no bridge method " + moduleName + "." + methodName);
            return;
        }
        try {
            Object module = moduleFor(registry);
            // Null or empty args become an empty object. Malformed JSON throws and ends in the
            // catch below with code -1.
            JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            // Arguments are matched by declared type, not by position. Two JSONObject parameters
            // both get the same args, and a parameter typed Object gets this view. A type matching
            // no branch is passed null.
            for (int i = 0; i < types.length; i++) {
                if (types[i] == JSONObject.class) {
                    values[i] = args;
                } else if (types[i] == JsCallback.class) {
                    values[i] = callback;
                } else if (types[i] == String.class) {
                    values[i] = argsJson;
                } else if (types[i].isInstance(this)) {
                    values[i] = this;
                }
            }
            method.invoke(module, values);
        } catch (Exception e) {
            runtimeInfo.send(moduleName + "." + methodName, "failed: " + e);
            // An exception thrown inside the method arrives wrapped in InvocationTargetException,
            // whose message is null. The page then gets "null" as the text.
            callback.apply(-1, String.valueOf(e.getMessage()));
        }
    }

    /** The page is gone: its modules that hold on to the app (the Closeable ones) let go. */
    @Override
    public void destroy() {
        // Only Closeable modules are told. A failed close is swallowed, so the rest still close
        // and super.destroy still runs.
        for (Object module : modules.values()) {
            if (module instanceof Closeable) {
                try {
                    ((Closeable) module).close();
                } catch (IOException ignored) {
                    // nothing is left to release
                }
            }
        }
        modules.clear();
        super.destroy();
    }

    /** One instance of each module per page, made with the constructor that takes this view or its context. */
    private Object moduleFor(MethodRegistry registry) throws Exception {
        // The first call to any method of a module builds it. Later calls reuse that instance with
        // its state until destroy.
        Object module = modules.get(registry.getName());
        if (module != null) {
            return module;
        }
        // getConstructors lists only public constructors, in no fixed order. A one-argument
        // constructor taking this view or its context wins and stops the search. A no-argument one
        // is only a fallback while the search goes on.
        for (Constructor<?> constructor : registry.getTargetClass().getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(this)) {
                module = constructor.newInstance(this);
            } else if (types.length == 1 && types[0].isInstance(getContext())) {
                module = constructor.newInstance(getContext());
            } else if (types.length == 0 && module == null) {
                module = constructor.newInstance();
            }
            if (module != null && types.length == 1) {
                break;
            }
        }
        // When no public constructor fits, the exception reaches invoke's catch, and the page gets
        // code -1.
        if (module == null) {
            throw new IllegalStateException("no usable constructor for " + registry.getTargetClass());
        }
        // A module is cached only once it is built, so a failed build is tried again on the next
        // call.
        modules.put(registry.getName(), module);
        return module;
    }

    /** The object pages see as {@value #NATIVE_OBJECT}; calls arrive off the main thread. */
    public final class Bridge {
        @JavascriptInterface
        public void invoke(final String module, final String method, final String argsJson, final int callbackId) {
            // Posting runs every bridge call in order on the main thread, where the modules map
            // and the view are used.
            mainHandler.post(() -> FusionWebView.this.invoke(module, method, argsJson, callbackId));
        }
    }
}
