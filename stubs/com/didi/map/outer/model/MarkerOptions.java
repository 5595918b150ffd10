/*
 * Stand-in for the map renderer SDK's marker description (the renderer is not rebuilt here): the
 * position a marker is put at.
 */
package com.didi.map.outer.model;

public class MarkerOptions {
    private final LatLng position;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
