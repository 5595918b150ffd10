/*
 * Stand-in for the map renderer SDK's map (the renderer is not rebuilt here): it keeps what the
 * app puts on it (markers, polygons, the traffic layer, the bounds the camera was last moved to)
 * and draws nothing.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class DidiMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private boolean trafficEnabled;
    private LatLngBounds cameraBounds;
    private final List<MapGestureListener> gestureListeners = new ArrayList<>();

    /** Told of a tap on a marker; true when the tap is consumed. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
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

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    /** The polygons on the map now. */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void removePolygon(Polygon polygon) {
        polygons.remove(polygon);
    }

    public void animateCamera(CameraUpdate update) {
        cameraBounds = update.bounds;
    }

    /** The bounds the camera was last moved to, null before any move. */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    public void addMapGestureListener(MapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** The listeners told of touches now; a touch is delivered by calling them. */
    public List<MapGestureListener> getMapGestureListeners() {
        return new ArrayList<>(gestureListeners);
    }
}
