/*
 * Maps app-scheme links to activities. A link is accepted only when its scheme is one of SCHEMES
 * and its host plus trimmed path is a key of routes. handleUri then starts that activity with
 * every query parameter copied in as a string extra. One shared instance, filled in its
 * constructor, serves every caller.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.statedetect.StateDetectActivity;
import com.peltelin.driver.home.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the page a link of the app's schemes names (scheme://section), with the link's query
 * parameters as the page's extras.
 */
public final class UriRouter {
    private static final UriRouter INSTANCE = new UriRouter();
    private static final String[] SCHEMES = {"hhmvpdriverninetysix", "hhinternaldriverninetysix"};

    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    private UriRouter() {
        routes.put("home", MainActivity.class);
        routes.put("home/caroutcheck", StateDetectActivity.class);
    }

    public static UriRouter getInstance() {
        return INSTANCE;
    }

    public boolean canHandle(Uri uri) {
        return uri != null && isAppScheme(uri.getScheme()) && routes.containsKey(section(uri));
    }

    /** A link no page answers to is left alone. */
    public void handleUri(Uri uri) {
        if (!canHandle(uri)) {
            return;
        }
        // The top activity is preferred as the context, so the page opens in the current task.
        // With no top activity the app context is used, and starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        Activity top = AppContextService.getInstance().getTopActivity();
        Context context = top != null ? top : AppContextService.getInstance().getContext();
        Intent intent = new Intent(context, routes.get(section(uri)));
        // Every extra is a String. A name repeated in the query keeps only its first value, since
        // getQueryParameter returns the first one.
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The comparison is exact, case included.
     */
    private static boolean isAppScheme(String scheme) {
        for (String s : SCHEMES) {
            if (s.equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    private static String section(Uri uri) {
        String path = uri.getPath();
        return path == null || path.length() <= 1 ? uri.getHost() : uri.getHost() + path.replaceAll("/+$", "");
    }
}
