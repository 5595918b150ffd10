package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

/**
 * A fence (heat area) of the map router's data: its label or one of its items, the one the page is
 * told of when it is loaded or picked.
 */
public class FenceRequest {
    public FenceLabel label;
    public FenceItem item;

    /** The label over a fence: its title, subtitle and where it is shown. */
    public static class FenceLabel {
        public String title;
        public String subtitle;
        public LatLng latLng;
    }

    /** One item in a fence: its type, name, where it is and what the server sent with it. */
    public static class FenceItem {
        public int type;
        public String name;
        public String payload;
        public LatLng latLng;
    }
}
