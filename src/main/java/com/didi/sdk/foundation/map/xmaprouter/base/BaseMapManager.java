/*
 * Base for map managers that extend it: holds the context and a MapProvider used to reach the map,
 * and offers a helper that fits the camera around a list of points.
 */
package com.didi.sdk.foundation.map.xmaprouter.base;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.sdk.tools.utils.LatLngUtil;

import java.util.List;

public class BaseMapManager {

    public interface MapProvider {
        public DidiMap getMap();
    }

    /**
     * Does nothing when the list or the map is null; null points and points failing
     * LatLngUtil.isValidCoordinate are skipped, so only valid coordinates shape the bounds.
     */
    protected void moveCameraToBounds(List<LatLng> points, DidiMap map) {
        if (null == points || null == map) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            if (latLng != null && LatLngUtil.isValidCoordinate(latLng.latitude, latLng.longitude)) {
                builder.include(latLng);
            }
        }
        // The same padding of 100 is passed for all four sides of the bounds rectangle.
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                100, 100, 100, 100);
        if (map != null) {
            map.animateCamera(update);
        }
    }


    public Context context;
    public MapProvider mapProvider;


    public BaseMapManager(Context context, MapProvider mapProvider) {
        this.context = context;
        this.mapProvider = mapProvider;
    }

    // not selectable by default
    public boolean isSelectable(LatLng fencePoint, DidiMap map) {
        return false;
    }

    /** Takes what the manager put on the map off it; the managers that put something override it. */
    public void destroy() {
    }


}
