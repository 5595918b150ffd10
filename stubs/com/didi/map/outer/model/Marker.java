/*
 * Stand-in for the map renderer SDK's marker (the renderer is not rebuilt here): a point on a
 * stand-in map until removed.
 */
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class Marker {
    private final DidiMap map;
    private final LatLng position;

    public Marker(DidiMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
