/*
 * Stand-in for the map renderer SDK (hawaii): a filled polygon at a level, with child overlays.
 * Nothing is drawn here; it keeps its points, level and width.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayGroup;
import com.didi.hawaii.mapsdkv2.core.OverlayLayer;
import com.didi.map.outer.model.LatLng;

public class PolygonOverlay extends OverlayGroup {
    private final LatLng[] points;
    private int level;
    private final float width;

    public PolygonOverlay(MapContext mapContext, OverlayGroup.Options options, LatLng[] points, int level, float width) {
        super(mapContext, options, OverlayLayer.POLYGON, false);
        this.points = points;
        this.level = level;
        this.width = width;
    }

    public LatLng[] getPoints() {
        return points;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public void applyZIndex(int zIndex) {
    }
}
