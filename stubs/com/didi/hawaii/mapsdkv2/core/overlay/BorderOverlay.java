/*
 * Stand-in for the map renderer SDK (hawaii): the outline of a polygon, drawn at its own level.
 * Nothing is drawn here; it keeps its points and level.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayLayer;
import com.didi.hawaii.mapsdkv2.core.OverlayView;
import com.didi.map.outer.model.LatLng;

public class BorderOverlay extends OverlayView {

    public static class Options extends OverlayView.Options {
        private int level;
        private LatLng[] points = new LatLng[0];

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }
    }

    private int level;
    private final LatLng[] points;

    public BorderOverlay(MapContext mapContext, Options options) {
        super(mapContext, options, OverlayLayer.POLYGON, false);
        level = options.level;
        points = options.points;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public LatLng[] getPoints() {
        return points;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
    }

    @Override
    protected void onAlphaChanged(float alpha) {
    }

    @Override
    public void applyZIndex(int zIndex) {
    }
}
