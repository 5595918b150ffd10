/*
 * Stand-in for the map renderer SDK's marker description (the renderer is not rebuilt here): the
 * position a marker is put at and how it is shown.
 */
package com.didi.map.outer.model;

public class MarkerOptions {
    private final LatLng position;
    private boolean visible = true;
    private boolean clickable = true;
    private float zIndex;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** The stand-in draws nothing, so the icon, anchor and drag setting are not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
