/*
 * Stand-in for the map renderer SDK's native engine (hawaii): no renderer is built here, so it
 * draws nothing and keeps, per line id, what the overlays last handed it.
 */
package com.didi.hawaii.mapsdkv2.core;

import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class MapEngine {

    /** What the engine holds for one line. */
    public static class Line {
        public LatLng[] points;
        public int[] colors;
        public int[] colorIndexes;
        public String textureKey;
        public float width;
        public int zIndex;
        public boolean visible;
        public float alpha = 1f;
        public boolean smooth;
        public boolean dashed;
        public int level;
        public long routeId;
        public boolean highlighted;
        public RouteName[] routeNames;
        public String text;
        public int index = -1;
        public int startIndex;
        public int endIndex;
        public String label;
    }

    private final Map<Integer, Line> lines = new HashMap<>();
    private int nextId = 1;

    /** The line of this id, null once removed or never added. */
    public Line getLine(int id) {
        return lines.get(id);
    }

    public int addRoute(LatLng[] points, int[] colors, int[] colorIndexes, String textureKey,
                        float width, int zIndex, boolean visible, boolean smooth, boolean dashed,
                        int level, long routeId, boolean highlighted) {
        Line line = new Line();
        line.points = points;
        line.colors = colors;
        line.colorIndexes = colorIndexes;
        line.textureKey = textureKey;
        line.width = width;
        line.zIndex = zIndex;
        line.visible = visible;
        line.smooth = smooth;
        line.dashed = dashed;
        line.level = level;
        line.routeId = routeId;
        line.highlighted = highlighted;
        int id = nextId++;
        lines.put(id, line);
        return id;
    }

    public void removeLine(int id) {
        lines.remove(id);
    }

    public void setLineVisible(int id, boolean visible) {
        Line line = lines.get(id);
        if (line != null) line.visible = visible;
    }

    public void setLineAlpha(int id, float alpha) {
        Line line = lines.get(id);
        if (line != null) line.alpha = alpha;
    }

    public void setLineWidth(int id, float width) {
        Line line = lines.get(id);
        if (line != null) line.width = width;
    }

    public void setLineDashed(int id, boolean dashed) {
        Line line = lines.get(id);
        if (line != null) line.dashed = dashed;
    }

    public void setLineSmooth(int id, boolean smooth) {
        Line line = lines.get(id);
        if (line != null) line.smooth = smooth;
    }

    public void setLineTexture(int id, String textureKey) {
        Line line = lines.get(id);
        if (line != null) line.textureKey = textureKey;
    }

    public void setLineText(int id, String text) {
        Line line = lines.get(id);
        if (line != null) line.text = text;
    }

    public void setLineIndexes(int id, int index, int startIndex, int endIndex) {
        Line line = lines.get(id);
        if (line != null) {
            line.index = index;
            line.startIndex = startIndex;
            line.endIndex = endIndex;
        }
    }

    public void updateLinePoints(int id, LatLng[] points, int[] colors, int[] colorIndexes, String textureKey) {
        Line line = lines.get(id);
        if (line != null) {
            line.points = points;
            line.colors = colors;
            line.colorIndexes = colorIndexes;
            line.textureKey = textureKey;
        }
    }

    /** Moves one point of the line; the route's points are handed along for the engine's snapping. */
    public void setRoutePoint(int id, int index, LatLng point, LatLng[] points) {
        Line line = lines.get(id);
        if (line != null && line.points != null && index >= 0 && index < line.points.length) {
            line.points[index] = point;
        }
    }

    /** Moves the car's anchor to the point at index; the engine keeps the anchor on the route. */
    public void setAnchoredRoutePoint(int id, int index, LatLng point) {
        setRoutePoint(id, index, point, null);
    }

    public void setRouteVersion(int id, long routeId) {
        Line line = lines.get(id);
        if (line != null) line.routeId = routeId;
    }

    public void setRouteNames(int id, long routeId, RouteName[] names, LatLng[] originalPoints) {
        Line line = lines.get(id);
        if (line != null) {
            line.routeId = routeId;
            line.routeNames = names;
        }
    }

    public void clearRouteNames(int id) {
        Line line = lines.get(id);
        if (line != null) line.routeNames = null;
    }

    public void updateLabel(int id, String text, float offsetX, float offsetY) {
        Line line = lines.get(id);
        if (line != null) line.label = text;
    }

    /** A tap on the searched route at that screen point; the stand-in has nothing to pick. */
    public void handleScreenPoint(int id, float x, float y) {
    }

    /** Replaces the searched route's whole state, adding it under this id when it is new. */
    public void updateRoute(int id, float x, float y, String text, int routeType, int styleId,
                            LatLng[] originalPoints, LatLng[] points, int border, float borderWidth,
                            boolean smooth, int lineColor, float width, boolean dashed, boolean anchored,
                            int zIndex, boolean visible, int level, boolean clickable,
                            com.didi.hawaii.mapsdkv2.core.overlay.RouteSearchManager.Options options,
                            float alpha, Texture texture, int[] colors) {
        Line line = lines.get(id);
        if (line == null) {
            line = new Line();
            lines.put(id, line);
        }
        line.label = text;
        line.points = points;
        line.colors = colors;
        line.textureKey = texture != null ? texture.getKey() : null;
        line.width = width;
        line.zIndex = zIndex;
        line.visible = visible;
        line.alpha = alpha;
        line.smooth = smooth;
        line.dashed = dashed;
        line.level = level;
    }
}
