/*
 * Stand-in for the map renderer SDK's polygon (the renderer is not rebuilt here): an area on a
 * stand-in map until removed, with the colours it would be drawn in.
 */
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final DidiMap map;
    private final List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean visible = true;

    public Polygon(DidiMap map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.removePolygon(this);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
