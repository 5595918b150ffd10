/*
 * Mutable holder of public fields passed between the fence data and the marker drawing. Every
 * field starts as null or 0, so readers must expect any of them to be unset. The colour and corner
 * strings are kept exactly as given.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import android.view.View;

import com.didi.map.outer.model.LatLng;

/**
 * A fence (heat area) of the map router's data: its label or one of its items, the one the page is
 * told of when it is loaded or picked; to draw it, the views of its marker (plain and selected)
 * and the style of its area.
 */
public class FenceRequest {
    public FenceLabel label;
    public FenceItem item;
    public FenceStyle style;
    public View iconView;
    public View labelView;

    /** The label over a fence: its title, subtitle, where it is shown and over what it is drawn. */
    public static class FenceLabel {
        public String title;
        public String subtitle;
        public LatLng latLng;
        public int zIndex;
    }

    /**
     * One item in a fence: its type, name, where it is and what the server sent with it; a fence
     * item also has its fence's id, task, corners ("lng,lat;lng,lat;...") and drawing order.
     */
    public static class FenceItem {
        public int type;
        public String name;
        public String payload;
        public LatLng latLng;
        public String fenceId;
        public String taskUid;
        public String extendInfo;
        /**
         * For example "116.1,39.9;116.2,39.9;116.2,40.0" is three corners, each with longitude
         * first.
         */
        public String points;
        public int zIndex;
    }

    /** The colours ("#AARRGGBB") and stroke widths of a fence's area, plain and highlighted. */
    public static class FenceStyle {
        public String fillColor;
        public String strokeColor;
        public int strokeWidth;
        public String highlightFillColor;
        public String highlightStrokeColor;
        public int highlightStrokeWidth;
    }
}
