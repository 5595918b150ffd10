/*
 * Static glue between the web pages and the rest of the app: it builds page fragments, reaches app
 * services (context, tracking, online state, logging) for the bridge code, and runs the setup in
 * initHybrid. initHybrid exports the bridge modules to FusionEngine and rebuilds the interceptor
 * list that interceptScheme then walks. Both are synchronized on the class and the list is built
 * aside before the swap, so a lookup never sees a half-built list. Before initHybrid has run the
 * list is empty and no link is intercepted.
 */
package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.didi.commoninterfacelib.ServiceRegistry;
import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.SchemeInterceptor;
import com.didi.sdk.business.api.ServerConfigHolder;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Entry points of the web pages for other parts of the app.
 */
public final class HybridHelper {

    private HybridHelper() {
    }

    /** A fragment showing the page at url. */
    public static HybridFragment create(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        // The url goes into the arguments bundle, so a fragment the system recreates still has it.
        args.putString(HybridFragment.ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** The app's context, null before the app environment is registered. */
    public static Context getContext() {
        return AppContextService.getInstance().getContext();
    }

    /** Reports a web page event to the tracking service. */
    public static void trackEvent(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }

    /** The app's bridge modules, which pages call by their simple class names. */
    private static final String[] MODULES = {"PageModule", "NavModule", "EventModule", "InfoModule",
            "JavaScriptBridgeModule", "RequestModule", "ImageModule", "BusinessModule", "PayModule", "IMModule",
            "EntranceModule"};

    /** The registered scheme interceptors, which take the links of the pages first. */
    private static List<SchemeInterceptor> schemeInterceptors = new ArrayList<>();

    /**
     * Exports the app's bridge modules to the pages, each under its class name, and hands the
     * registered scheme interceptors the server's config.
     */
    public static synchronized void initHybrid() {
        // Names already exported are skipped, so calling initHybrid again exports nothing twice.
        for (String name : MODULES) {
            if (FusionEngine.getExport(name) != null) {
                continue;
            }
            try {
                // Each name is looked up in the module package, e.g. PageModule as
                // com.didi.sdk.foundation.hybrid.module.PageModule; a name with no class is logged
                // and the others still go on.
                FusionEngine.export(name, Class.forName("com.didi.sdk.foundation.hybrid.module." + name));
            } catch (ClassNotFoundException e) {
                log("no bridge module " + name);
            }
        }
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        List<SchemeInterceptor> interceptors = new ArrayList<>();
        for (Iterator<SchemeInterceptor> it = ServiceRegistry.getInstance().getServices(SchemeInterceptor.class); it.hasNext(); ) {
            SchemeInterceptor interceptor = it.next();
            // With no server config each interceptor is initialised with null.
            interceptor.init(config == null ? null : config.getLocalConfig());
            interceptors.add(interceptor);
        }
        // The new list replaces the old one whole, in the registry's order; a second call
        // initialises the registered interceptors again.
        schemeInterceptors = interceptors;
    }

    /** Whether a scheme interceptor opened the page's link itself, so the page must not load it. */
    public static synchronized boolean interceptScheme(Context context, String url) {
        for (SchemeInterceptor interceptor : schemeInterceptors) {
            // Asked in list order; the first that answers true stops the loop, so later ones are
            // not asked.
            if (interceptor.shouldIntercept(context, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the app's page of the system settings, where the denied permissions can be granted;
     * nothing without an activity.
     */
    public static void openPermissionSetting(Activity activity, String[] permissions) {
        // A finishing activity is refused too.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The permissions are only logged; the page opened is the app's whole details page,
        // whatever they are.
        log("open permission setting for " + java.util.Arrays.toString(permissions));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void log(String message) {
        ApiLogger.getInstance().info("Hybrid", message);
    }

    public static void addOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateService.getInstance().addListener(listener);
    }

    public static void removeOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateService.getInstance().removeListener(listener);
    }

    /** Asks to go offline, for the reason of that type. */
    public static void requestOffline(int type) {
        // Always built with STATUS_OFFLINE; only type comes from the caller.
        OnlineStateService.getInstance().changeOnlineStatus(new OnlineStateServiceProvider.OnlineParams(
                OnlineStateServiceProvider.STATUS_OFFLINE, 0, true, OnlineStateServiceProvider.STATUS_OFFLINE, type, false));
    }
}
