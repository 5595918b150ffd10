/*
 * Holds a full replacement of a route's points, color segments and texture and, when run, sends
 * them in one updateLinePoints call for the owning overlay's native line.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;
import com.didi.map.outer.model.LatLng;

class PointsUpdateTask extends MainViewEvent {
    final RouteOverlay outer;

    final LatLng[] points;
    final int[] colors;
    final int[] endIndexes;
    final Texture texture;

    PointsUpdateTask(RouteOverlay outer, LatLng[] points, int[] colors, int[] endIndexes, Texture texture) {
        this.outer = outer;
        this.points = points;
        this.colors = colors;
        this.endIndexes = endIndexes;
        this.texture = texture;
    }

    @Override
    public void run() {
        // RouteOverlay.setPoints builds this task from its fields after updateTexture has run, so
        // texture is non-null here and getKey is safe to call.
        outer.mapEngine.updateLinePoints(outer.nativeId, points,
                colors, endIndexes, texture.getKey());
    }
}
