/*
 * Immutable route description with final public fields. The presenter builds one with a null tag
 * for a drive from the driver to the map centre.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

/**
 * A route the map router drew and the user picked: from where to where, its type and the tag of
 * the request that made it.
 */
public class MapRouteData {
    public final LatLng origin;
    public final LatLng destination;
    public final int routeType;
    public final String tag;

    public MapRouteData(LatLng origin, LatLng destination, int routeType, String tag) {
        this.origin = origin;
        this.destination = destination;
        this.routeType = routeType;
        this.tag = tag;
    }
}
