/*
 * Stand-in for the map renderer SDK's camera move factory (the renderer is not rebuilt here).
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Shows the bounds with that padding (left, right, top, bottom) in pixels; the stand-in keeps the bounds only. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(bounds);
    }
}
