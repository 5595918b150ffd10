/*
 * Copies the areas, labels, recommendations and current driver info of a heat map reply into a
 * HotMapData, then marks it loaded.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

import com.didi.sdk.foundation.map.hotmap.mode.HotMapData;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;

/**
 * Turns a heat map reply into the data the map shows.
 */
final class HotMapHelper {

    /** The reply's areas, price labels, recommended places and driver; null without a payload. */
    HotMapData toData(NHotMapInfo info) {
        if (info == null || info.data == null) {
            return null;
        }
        HotMapData data = new HotMapData();
        data.areas = info.data.mAreas;
        data.labels = info.data.mLabels;
        data.recoms = info.data.mRecoms;
        data.driverInfo = info.data.mCurrentDriverInfo;
        data.loaded = true;
        // Milliseconds since the epoch at the moment of conversion.
        data.timestamp = System.currentTimeMillis();
        return data;
    }
}
