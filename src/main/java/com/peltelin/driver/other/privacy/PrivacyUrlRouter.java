/*
 * A process-wide singleton, reached through Holder, that keeps a list of URL prefixes from a JSON
 * config. init replaces the list, and shouldIntercept starts PrivacyWebActivity for a URL with a
 * matching prefix and reports whether it did. Both paths lock the instance, so a check never sees
 * a half-filled list.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which links of the privacy pages open in the app's own privacy web page: those that
 * start with one of the prefixes of the server's config it was initialised with (its
 * "privacy_url_prefixes", a comma-separated list).
 */
public final class PrivacyUrlRouter {
    static final String CONFIG_KEY = "privacy_url_prefixes";

    private final List<String> prefixes = new ArrayList<>();

    private PrivacyUrlRouter() {
    }

    public boolean shouldIntercept(Context context, Uri uri) {
        return uri != null && shouldIntercept(context, uri.toString());
    }

    /** An intercepted link is opened in PrivacyWebActivity. */
    public boolean shouldIntercept(Context context, String url) {
        if (context == null || url == null || !matches(url)) {
            return false;
        }
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("jumpUrl", url);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * A plain prefix test in list order; with no prefixes, before init or after a bad config,
     * nothing matches.
     */
    private synchronized boolean matches(String url) {
        for (String p : prefixes) {
            if (url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void setPrefixes(String config) {
        // Cleared first, so a config that fails to parse leaves no prefixes rather than the old
        // ones.
        prefixes.clear();
        String list;
        try {
            list = config == null ? "" : new JSONObject(config).optString(CONFIG_KEY);
        } catch (JSONException e) {
            return;
        }
        // Example: "a, b,,c " gives a, b and c, since each entry is trimmed and blank entries are
        // skipped. A null config, or one without the key, yields the empty string and so no
        // prefixes.
        for (String p : list.split(",")) {
            if (!p.trim().isEmpty()) {
                prefixes.add(p.trim());
            }
        }
    }

    /**
     * The instance is built when Holder is first touched.
     */
    public static final class Holder {
        private static final PrivacyUrlRouter INSTANCE = new PrivacyUrlRouter();

        private Holder() {
        }

        public static PrivacyUrlRouter getInstance() {
            return INSTANCE;
        }

        public static void init(String config) {
            INSTANCE.setPrefixes(config);
        }
    }
}
