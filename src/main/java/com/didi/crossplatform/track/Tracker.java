/*
 * Sends one tracking event per engine metric. The four-argument track packs its arguments into a
 * new EngineItem and passes it to track(EngineItem). That method merges the item with the shared
 * TrackInfo into one attribute map and sends it under EVENT_ID.
 */
package com.didi.crossplatform.track;

import com.didi.crossplatform.track.model.EngineItem;
import com.didi.crossplatform.track.model.TrackInfo;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the metrics of a cross-platform engine to the tracking SDK as the event
 * tech_cross_platform_engine, each with its engine, app key and bundle version.
 */
public class Tracker {
    static final String EVENT_ID = "tech_cross_platform_engine";

    /**
     * Only the reference is kept, and its fields are read at each send, so a change to them after
     * construction shows up in later events.
     */
    private final TrackInfo info;

    public Tracker(TrackInfo info) {
        this.info = info;
    }

    /** A step every engine reports, by its name. */
    public void track(String indicator, boolean success, String errorCode, long cost) {
        EngineItem item = new EngineItem();
        item.name = indicator;
        item.success = success;
        item.errorCode = errorCode;
        item.cost = cost;
        track(item);
    }

    public void track(EngineItem item) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("source", info.source);
        attrs.put("app_id", info.appId);
        attrs.put("version", info.version);
        attrs.put("name", item.name);
        // The four-argument track never sets value, so it is sent as null there.
        attrs.put("value", item.value);
        // The flag is sent as 1 or 0, not as a boolean.
        attrs.put("success", item.success ? 1 : 0);
        attrs.put("error_code", item.errorCode);
        attrs.put("cost", item.cost);
        OmegaSDK.trackEvent(EVENT_ID, attrs);
    }
}
