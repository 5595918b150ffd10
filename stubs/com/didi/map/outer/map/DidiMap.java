/*
 * Stand-in for the map renderer SDK's map (the renderer is not rebuilt here): it keeps what the
 * app puts on it (markers, the traffic layer) and draws nothing.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class DidiMap {
    private final List<Marker> markers = new ArrayList<>();
    private boolean trafficEnabled;

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        markers.add(marker);
        return marker;
    }

    /** The markers on the map now. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }
}
