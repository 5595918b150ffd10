/*
 * Stand-in for the map renderer SDK's camera move (the renderer is not rebuilt here): the bounds
 * the camera is to show.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
