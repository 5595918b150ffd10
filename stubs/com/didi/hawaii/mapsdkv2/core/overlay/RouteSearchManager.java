/*
 * Stand-in for the map renderer SDK (hawaii): a searched route shown with its label; the overlay
 * tasks send its state, as it stands when they run, to the engine. Nothing is searched or drawn.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.MapEngine;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.map.outer.model.LatLng;

public class RouteSearchManager {

    /** Where the route's label sits on screen. */
    public static class Position {
        private final float x;
        private final float y;

        public Position(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    /** How the engine draws the route; unset values take the defaults. */
    public static class Options {
    }

    public final MapEngine mapEngine;
    public int nativeId = -1;
    /** Positive while the route is linked to a shown route, whose label wins. */
    public long linkedRouteId;
    /** Positive while a search is under way. */
    public long pendingRequestId;
    public Position position = new Position(0f, 0f);
    public int routeType;
    public int styleId;
    public LatLng[] originalPoints = new LatLng[0];
    public LatLng[] points = new LatLng[0];
    public int border;
    public float borderWidth;
    public boolean smooth;
    public int lineColor;
    public float width;
    public boolean dashed;
    public boolean anchored;
    public int zIndex;
    public boolean visible = true;
    public int level;
    public boolean clickable;
    public Options options;
    public final Options defaultOptions = new Options();
    public float alpha = 1f;
    public Texture texture;
    public int[] colors;

    public RouteSearchManager(MapContext mapContext) {
        mapEngine = mapContext.getMapEngine();
    }

    public static Options resolveOptions(Options options, Options defaultOptions) {
        return options != null ? options : defaultOptions;
    }
}
