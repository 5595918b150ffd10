/*
 * Sends the navigation's analytics events through Omega.trackEvent. Each event gets a fresh
 * attribute map that the private attrs helper seeds with one key, usually page_id, and the calling
 * method then fills further. Calls are independent: no state is shared between events and no call
 * order is needed. Booleans go out as 1 or 0 rather than true or false.
 */
package com.didi.nav.sdk.common.util;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation page's tracking events.
 */
public final class TrackingLogger {
    private TrackingLogger() {
    }

    public static void trackPage(String page) {
        Omega.trackEvent("com_map_nav_page", attrs("page", page));
    }

    public static void trackPageEvent(String pageId) {
        Omega.trackEvent("com_map_nav_page_sw", attrs("page_id", pageId));
    }

    public static void trackInit(String pageId, String routeId, int navType, String initTag, String state) {
        // Seeded with page_id, then four more keys are added; a null id, tag or state is stored as
        // a null value rather than left out.
        Map<String, Object> attrs = attrs("page_id", pageId);
        attrs.put("route_id", routeId);
        attrs.put("nav_type", navType);
        attrs.put("init_tag", initTag);
        attrs.put("state", state);
        Omega.trackEvent("com_map_nav_init", attrs);
    }

    public static void trackNavEvent(Context context, String pageId, String event) {
        Map<String, Object> attrs = attrs("page_id", pageId);
        attrs.put("event", event);
        Omega.trackEvent("com_map_nav_event", attrs);
    }

    public static void trackRoadSwitch(String pageId, String routeId, Context context, String target, boolean isUpstairs) {
        Map<String, Object> attrs = attrs("page_id", pageId);
        attrs.put("route_id", routeId);
        attrs.put("target", target);
        attrs.put("upstairs", isUpstairs ? 1 : 0);
        Omega.trackEvent("com_map_nav_road_switch", attrs);
    }

    public static void trackMainRoadSwitch(String type, String pageId, boolean isOnMainRoad) {
        Map<String, Object> attrs = attrs("page_id", pageId);
        attrs.put("type", type);
        attrs.put("main_road", isOnMainRoad ? 1 : 0);
        Omega.trackEvent("com_map_nav_mainroad_switch", attrs);
    }

    /**
     * The event name comes from the caller, so this one method can report clicks on several views
     * with the same attribute set.
     */
    public static void trackViewClick(String event, String pageId, boolean dynamicShown, int index, int navType) {
        Map<String, Object> attrs = attrs("page_id", pageId);
        attrs.put("dynamic", dynamicShown ? 1 : 0);
        attrs.put("index", index);
        attrs.put("nav_type", navType);
        Omega.trackEvent(event, attrs);
    }

    public static void trackStart(String pageId) {
        Omega.trackEvent("com_map_nav_start", attrs("page_id", pageId));
    }

    public static void trackEnd(String pageId) {
        Omega.trackEvent("com_map_nav_end", attrs("page_id", pageId));
    }

    public static void trackClick(String pageId) {
        Omega.trackEvent("com_map_nav_assistant_ck", attrs("page_id", pageId));
    }

    /**
     * Builds a new mutable HashMap on every call, so adding keys never touches another event's
     * map; HashMap also accepts null values.
     */
    private static Map<String, Object> attrs(String key, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        return attrs;
    }
}
