/*
 * Static entry point for feature toggles: init records the package name, loads the saved toggles
 * and starts a fetch; getToggle reads the store synchronously, while the callback form fetches
 * first and then reads. fetch calls the server asynchronously through OkHttp and hands any toggle
 * list to ToggleStore.update, and finish then posts to the main thread, where listeners hear of a
 * change before the caller's done runs.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Feature toggles: read from the store at once, refreshed from the toggle server
 * ({@value #PATH}); listeners hear of each change.
 */
public final class Apollo {
    static final String TAG = "Apollo";
    public static final String PATH = "apollo/toggles";
    static final String SERVER = "https://apollo.example";
    static final int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * Copy-on-write, so listeners can add or remove themselves while finish iterates over them.
     */
    private static final List<OnToggleStateChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Sent as the app query parameter on every fetch; init sets it before its own fetch.
     */
    private static volatile String appName = "";

    /** The result of an asynchronous toggle request, given on the main thread. */
    public interface ToggleCallback {
        void onResult(ToggleResponse response);
    }

    private Apollo() {
    }

    /** Loads the toggles kept from the last fetch and fetches them anew. */
    public static void init(Context context) {
        appName = context.getPackageName();
        // The saved toggles are loaded before the fetch, so getToggle has values while the request
        // runs.
        ToggleStore.load(context);
        fetch(null, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS, null);
    }

    public static Toggle getToggle(String name) {
        return ToggleStore.getToggle(name);
    }

    /** As getToggle(name); logExposure writes the lookup and its answer to the log. */
    public static Toggle getToggle(String name, boolean logExposure) {
        Toggle toggle = ToggleStore.getToggle(name);
        if (logExposure) {
            // ToggleStore.getToggle never returns null, so an unknown name logs allow=false.
            Log.i(TAG, "toggle " + name + " allow=" + toggle.allow());
        }
        return toggle;
    }

    /** Fetches the toggles with the given extra parameters and timeouts, then answers the toggle of that name. */
    public static void getToggle(final String name, Map<String, String> params, int connectTimeoutMs,
                                 int readTimeoutMs, final ToggleCallback callback) {
        // Runs on the main thread after the fetch; the toggle is read after any update, and ok
        // tells whether the server's list was accepted.
        fetch(params, connectTimeoutMs, readTimeoutMs, ok -> {
            if (callback != null) {
                callback.onResult(new ToggleResponse(ToggleStore.getToggle(name), ok));
            }
        });
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        LISTENERS.remove(listener);
    }

    interface Done {
        void done(boolean ok);
    }

    static void fetch(Map<String, String> params, int connectTimeoutMs, int readTimeoutMs, final Done done) {
        // The driver.server system property overrides the built-in host; a slash is added only
        // when the base lacks one.
        String base = System.getProperty("driver.server", SERVER);
        HttpUrl parsed = HttpUrl.parse((base.endsWith("/") ? base : base + "/") + PATH);
        // An address HttpUrl cannot parse still answers the caller, with ok false, on the main
        // thread.
        if (parsed == null) {
            finish(done, false, false);
            return;
        }
        // addQueryParameter encodes names and values and appends; extra params come after app, and
        // an extra named app adds a second value instead of replacing it.
        HttpUrl.Builder url = parsed.newBuilder().addQueryParameter("app", appName);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "toggle fetch failed: " + e);
                finish(done, false, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = false;
                boolean changed = false;
                try {
                    JSONObject body = new JSONObject(response.body().string());
                    JSONObject data = body.optJSONObject("data");
                    JSONArray toggles = data == null ? null : data.optJSONArray("toggles");
                    // Only errno 0 with a data.toggles array counts; the HTTP status is not
                    // checked, and any other reply leaves the store as it was, with ok false.
                    if (body.optInt("errno", -1) == 0 && toggles != null) {
                        changed = ToggleStore.update(toggles);
                        ok = true;
                    }
                } catch (Exception e) {
                    // Any exception while reading, parsing or updating ends here, so the caller
                    // still gets one answer, with ok false.
                    Log.w(TAG, "toggle reply unreadable: " + e);
                } finally {
                    response.close();
                }
                finish(done, ok, changed);
            }
        });
    }

    private static void finish(final Done done, final boolean ok, final boolean changed) {
        // Everything after a fetch runs on the main looper, in this order: change listeners first,
        // then done.
        MAIN.post(() -> {
            if (changed) {
                for (OnToggleStateChangeListener listener : LISTENERS) {
                    listener.onStateChanged();
                }
            }
            if (done != null) {
                done.done(ok);
            }
        });
    }
}
