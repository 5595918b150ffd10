/*
 * Stand-in for the map renderer SDK's polygon description (the renderer is not rebuilt here): its
 * corners and colours.
 */
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int fillColor;
    int strokeColor;
    float strokeWidth;
    float zIndex;

    public PolygonOptions points(List<LatLng> points) {
        this.points.clear();
        return addAll(points);
    }

    public PolygonOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
