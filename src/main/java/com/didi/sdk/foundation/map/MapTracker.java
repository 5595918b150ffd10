/*
 * Sends heat-map page events through CrashReporter, with one method per event name. Events with no
 * details send only the name. The others build a new parameter map on each call, so parameters
 * never carry over from one event to the next.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Telemetry of the heat-map page.
 */
public final class MapTracker {
    static final String EVENT_SHOW = "hotmap_page_sw";
    static final String EVENT_DIALOG_SHOW = "hotmap_dialog_sw";
    static final String EVENT_TRAFFIC_CK = "hotmap_traffic_ck";
    static final String EVENT_REFRESH_CK = "hotmap_refresh_ck";
    static final String EVENT_DISP_CENTER_CK = "hotmap_dispcenter_ck";
    static final String EVENT_BACK_CK = "hotmap_back_ck";
    static final String EVENT_RECOMMEND_SW = "hotmap_recommend_sw";
    static final String EVENT_RECOMMEND_CK = "hotmap_recommend_ck";
    static final String EVENT_FENCE_SW = "hotmap_fence_sw";

    private MapTracker() {
    }

    /**
     * This is the only tracker that is not public, so only code in this package sends the show
     * event.
     */
    static void trackShow() {
        CrashReporter.getInstance().trackEvent(EVENT_SHOW);
    }

    public static void trackDialogShow(String content) {
        Map<String, Object> params = new HashMap<>();
        // HashMap accepts null values, so a null content is still put under its key.
        params.put("content", content);
        CrashReporter.getInstance().trackEvent(EVENT_DIALOG_SHOW, params);
    }

    public static void trackTrafficToggle() {
        CrashReporter.getInstance().trackEvent(EVENT_TRAFFIC_CK);
    }

    public static void trackRefreshClick() {
        CrashReporter.getInstance().trackEvent(EVENT_REFRESH_CK);
    }

    /** The dispatch centre shown when tapped; empty when none has come yet. */
    public static void trackDispCenter(XHotMapInfoResponse.XHotMapInfo.DispCenter center) {
        Map<String, Object> params = new HashMap<>();
        // With no center the map stays empty, but the tap is still tracked.
        if (center != null) {
            params.put("name", center.name);
            params.put("type", center.type);
        }
        CrashReporter.getInstance().trackEvent(EVENT_DISP_CENTER_CK, params);
    }

    public static void trackBackClick() {
        CrashReporter.getInstance().trackEvent(EVENT_BACK_CK);
    }

    /** The names of the recommended places shown, joined. */
    public static void trackRecommendShow(String names) {
        Map<String, Object> params = new HashMap<>();
        // The caller joins the names beforehand; this method adds no separator.
        params.put("names", names);
        CrashReporter.getInstance().trackEvent(EVENT_RECOMMEND_SW, params);
    }

    public static void trackRecommendClick(String name) {
        Map<String, Object> params = new HashMap<>();
        // One tap sends one event naming the single place chosen.
        params.put("name", name);
        CrashReporter.getInstance().trackEvent(EVENT_RECOMMEND_CK, params);
    }

    /** The tasks and fences shown, each joined. */
    public static void trackFenceShow(String taskUuids, String fenceIds) {
        Map<String, Object> params = new HashMap<>();
        // Both joined strings are sent as separate parameters; nothing here checks that they line
        // up.
        params.put("task_uuids", taskUuids);
        params.put("fence_ids", fenceIds);
        CrashReporter.getInstance().trackEvent(EVENT_FENCE_SW, params);
    }
}
