/*
 * Stand-in for the map suggestion SDK's distance-check hook (the SDK is outside code that no
 * registry serves): its search page asks the model set on it whether a picked place may be used.
 */
package com.didi.map.sug.business.checkdistance;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

public interface CheckDistanceModel {
    void checkDistance(Context context, POI poi, CheckDistanceResultCallback callback);
}
