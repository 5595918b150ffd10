/*
 * Stand-in for the map renderer SDK's marker (the renderer is not rebuilt here): a point on a
 * stand-in map until removed; a tap on it (click()) goes to its click listener when it is
 * clickable, and its load listener hears at once when it is drawn again (refresh()).
 */
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class Marker {
    private final DidiMap map;
    private final LatLng position;
    private final boolean clickable;
    private final float zIndex;
    private boolean visible;
    private DidiMap.OnMarkerClickListener clickListener;
    private OnLoadedListener loadedListener;

    /** Told when the renderer has drawn the marker. */
    public interface OnLoadedListener {
        void onLoaded(Marker marker);
    }

    public Marker(DidiMap map, LatLng position) {
        this(map, new MarkerOptions(position));
    }

    public Marker(DidiMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.clickable = options.isClickable();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    /** The stand-in has no info window to open. */
    public void showInfoWindow() {
    }

    /** A tap on the marker: its listener hears it when the marker is clickable. */
    public boolean click() {
        return clickable && clickListener != null && clickListener.onMarkerClick(this);
    }

    public void setListener(OnLoadedListener listener) {
        this.loadedListener = listener;
    }

    /** Draws the marker again; the stand-in has drawn it at once. */
    public void refresh() {
        if (loadedListener != null) {
            loadedListener.onLoaded(this);
        }
    }
}
