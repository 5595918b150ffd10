/*
 * Helpers shared by the map router's marker and fence code. They turn a view into a marker bitmap,
 * parse fence corners from server text into LatLng lists, test whether a point lies in a fence
 * polygon, and map a zoom level to fence visibility and marker z-order. All methods are static and
 * keep no state, so they may be called in any order.
 */
package com.didi.sdk.foundation.map.xmaprouter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What the map router's marker and fence managers share: views drawn into marker icons, and the
 * geometry of fences on the map.
 */
public final class MapUtils {

    /** Fences are drawn and tappable from this zoom level in; the managers start at 7. */
    static final float MIN_FENCE_ZOOM = 7f;

    private MapUtils() {
    }

    /**
     * The view drawn into a bitmap; a view not laid out yet is measured at its wrapped size first.
     * Null when there is no view or it has no size.
     */
    public static Bitmap viewToBitmap(View view) {
        // A null view is rejected before any measuring, since measuring needs the view itself.
        if (view == null) {
            return null;
        }
        // A width or height of zero means the view has not been laid out yet, so it is measured
        // with no size limit and placed at the origin at its measured size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A view with nothing to draw still measures to zero, and Bitmap.createBitmap throws on a
        // zero width or height, so this case returns null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the alpha channel, so the transparent parts of the view stay transparent
        // on the map.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The corners of a fence as the server writes them, "lng,lat;lng,lat;..."; a pair that is not
     * two numbers is skipped. Empty for none.
     */
    public static List<LatLng> toLatLngList(String points) {
        List<LatLng> list = new ArrayList<>();
        if (points == null) {
            return list;
        }
        // For "116.3,39.9;bad;116.4,40.0", "bad" splits into one part and is skipped, so two
        // corners result. String.split drops a trailing ";". An empty string yields one empty
        // pair, which is skipped, so the list is empty.
        for (String pair : points.split(";")) {
            String[] parts = pair.split(",");
            if (parts.length != 2) {
                continue;
            }
            try {
                // The server puts longitude first, so parts[1] becomes the latitude and parts[0]
                // the longitude.
                list.add(new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())));
            } catch (NumberFormatException ignored) {
                // not a corner
            }
        }
        return list;
    }

    /** The point mirrored through the centre. */
    public static LatLng mirrorPoint(LatLng point, LatLng center) {
        // Each coordinate is reflected as 2c − p. For example, point (1, 1) through centre (2, 3)
        // gives (3, 5).
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }

    /**
     * Whether the point lies inside the polygon of those corners (even-odd rule); a point on an
     * edge counts as inside when onEdgeInside is true.
     */
    public static boolean isPointInPolygon(double latitude, double longitude, List<LatLng> polygon, boolean onEdgeInside) {
        // Fewer than three corners enclose no area, so the answer is always false here.
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        // j trails i by one, starting at the last corner, so every edge is visited once, including
        // the closing edge from the last corner back to the first.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // The cross product is zero only when the point is collinear with the edge. Together
            // with the bounding-box test below, this means the point lies on the segment itself.
            double cross = (b.longitude - a.longitude) * (latitude - a.latitude) - (b.latitude - a.latitude) * (longitude - a.longitude);
            if (cross == 0 && Math.min(a.latitude, b.latitude) <= latitude && latitude <= Math.max(a.latitude, b.latitude)
                    && Math.min(a.longitude, b.longitude) <= longitude && longitude <= Math.max(a.longitude, b.longitude)) {
                return onEdgeInside;
            }
            // The edge must straddle the point's latitude, which also guarantees that the division
            // below never divides by zero. The crossing is counted when the point lies west of
            // where the edge meets that latitude, so each crossing east of the point toggles
            // inside. For the square (0,0),(0,2),(2,2),(2,0) and the point (1,1), only the edge at
            // longitude 2 is crossed, so the point is inside.
            if ((a.latitude > latitude) != (b.latitude > latitude)
                    && longitude < (b.longitude - a.longitude) * (latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Whether fences show at that zoom level. */
    public static boolean isVisibleAtZoom(float zoomLevel) {
        // For example, 7 gives true and 6.99 gives false.
        return zoomLevel >= MIN_FENCE_ZOOM;
    }

    /** The z-index of a recommended place's marker at that zoom level. */
    public static int getZIndex(float zoomLevel) {
        // Rounds half up, so 14.5 gives 15 and 14.4 gives 14. Markers therefore layer by the
        // nearest whole zoom level.
        return Math.round(zoomLevel);
    }

    /** A recommended place's name as its marker shows it; empty for none. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}
