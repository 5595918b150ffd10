/*
 * Reports engine indicators through the cross-platform Tracker. Each public method builds a new
 * TrackInfo tagged with source "Hummer", with the given key as app id and the given version. It
 * wraps that in a fresh Tracker and sends one record, so no state is kept between calls.
 */
package com.didi.mait.sdk.ninetysixagviol;

import com.didi.crossplatform.track.Tracker;
import com.didi.crossplatform.track.model.EngineItem;
import com.didi.crossplatform.track.model.TrackInfo;

public class EngineTracker {
    /**
     * Every method goes through this helper, so all records carry the same source tag, and key
     * always becomes appId.
     */
    private static TrackInfo createEvent(String key, String version) {
        TrackInfo info = new TrackInfo();
        info.source = "Hummer";
        info.appId = key;
        info.version = version;
        return info;
    }

    /**
     * The int error code is sent as its decimal string, e.g. -3 becomes "-3"; spend is passed
     * through unchanged.
     */
    public static void trackUpdateConfig(String key, String version,
                                         boolean success, int errorCode, long spend) {
        new Tracker(createEvent(key, version))
                .track(EngineItem.CommonIndicator.UPDATE_CONFIG,
                        success,
                        String.valueOf(errorCode),
                        spend);
    }

    public static void trackDownloadBundle(String key, String version,
                                           boolean success, int errorCode, long spend) {
        new Tracker(createEvent(key, version))
                .track(EngineItem.CommonIndicator.DOWNLOAD_BUNDLE,
                        success,
                        String.valueOf(errorCode),
                        spend);
    }

    public static void trackUnzipBundle(String key, String version,
                                        boolean success, int errorCode, long spend) {
        new Tracker(createEvent(key, version))
                .track(EngineItem.CommonIndicator.UNZIP_BUNDLE,
                        success,
                        String.valueOf(errorCode),
                        spend);
    }

    /**
     * Unlike the three fixed indicators, the caller names the item and its value; these are set on
     * a new EngineItem, with spend stored as cost.
     */
    public static void trackEngineItem(String key, String version,
                                       String name, String value, boolean success, int errorCode, long spend) {
        EngineItem mChild = new EngineItem();
        mChild.name = name;
        mChild.value = value;
        mChild.success = success;
        mChild.cost = spend;
        mChild.errorCode = String.valueOf(errorCode);
        new Tracker(createEvent(key, version)).track(mChild);
    }

}
