/*
 * Adds markers for points to the map it was given and keeps each one, so destroy can remove all of
 * them from that map. After destroy, the map reference is null and addMarker does nothing.
 */
package com.didi.nav.sdk.common.util;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks points of the navigation on the map (the start of a self-started route); destroy takes
 * them off.
 */
public class SpeedAssist {
    private final Context context;
    private DidiMap map;
    private final List<Marker> markers = new ArrayList<>();

    public SpeedAssist(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
    }

    public void addMarker(LatLng point, int zIndex) {
        // A null map or point is ignored, so no marker is created or tracked.
        if (map != null && point != null) {
            markers.add(map.addMarker(new MarkerOptions(point).zIndex(zIndex)));
        }
    }

    public void destroy() {
        if (map != null) {
            // Markers are removed only while the map is still set; the list is cleared either way.
            for (Marker marker : markers) {
                map.removeMarker(marker);
            }
        }
        markers.clear();
        map = null;
    }
}
