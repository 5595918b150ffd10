/*
 * Builds a polygon overlay group that also owns a border overlay along the same points. The
 * constructor passes points, level and width to PolygonOverlay, then creates a BorderOverlay from
 * the polygon options' points and border level. It registers the border's options as child options
 * of the polygon options and adds the border as the single child. The border level accessors
 * forward to that child, so its level can change independently of the polygon's.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.Inspector;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayGroup;
import com.didi.hawaii.mapsdkv2.core.OverlayView;
import com.didi.map.outer.model.LatLng;

@Inspector.ViewType(name = "Polygon&Border")
public class PolygonBorderOverlay extends PolygonOverlay {

    private final BorderOverlay border;

    public PolygonBorderOverlay(MapContext mapContext, PolygonOptions options) {
        // options.points defaults to an empty array, so a polygon built without setPoints still
        // passes a non-null array to the parent and to the border.
        super(mapContext, options, options.points, options.level, options.width);

        // Init border.
        BorderOverlay.Options borderOptions
                = new BorderOverlay.Options();
        borderOptions.setLevel(options.borderLevel);
        borderOptions.setPoints(options.points);
        options.addChildOptions(borderOptions);
        border = new BorderOverlay(mapContext, borderOptions);
        addChildren(new OverlayView[]{border});
    }

    public int getBorderLevel() {
        return border.getLevel();
    }

    public void setBorderLevel(int level) {
        // Changes only the border; the polygon's own level is passed once, at construction.
        border.setLevel(level);
    }

    public static class PolygonOptions extends OverlayGroup.Options {

        private LatLng[] points = new LatLng[0];
        private float width;
        private int borderLevel;
        private int level;

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setBorderLevel(int borderLevel) {
            this.borderLevel = borderLevel;
        }
    }
}
