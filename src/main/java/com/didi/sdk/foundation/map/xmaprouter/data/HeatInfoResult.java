/*
 * Groups plain public-field holders for heat map results; their references start null and their
 * numbers zero until filled. Points use this file's GeoPoint, but fence vertices use the map's
 * LatLng, so code moving data between the two must convert.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * What the heat map shows around the driver: recommended places, recommended fences and the
 * markers around a place.
 */
public class HeatInfoResult {

    public static class GeoPoint {
        public double latitude;
        public double longitude;
    }

    /** A place the driver is sent toward. */
    public static class RecommendPoint {
        public String name;
        public String dispatchId;
        public GeoPoint geoPoint;
    }

    /** A fence with its task, its label and its corners. */
    public static class RecommendFence {
        public String fenceID;
        public String taskUuid;
        public String description;
        public GeoPoint centerPoint;
        public List<LatLng> fenceVertexList;
    }

    /** A marker around a place, with the icons it shows plain and selected. */
    public static class MarkerPoints {
        /**
         * Marker coordinates are two separate doubles, not a GeoPoint.
         */
        public double markerLat;
        public double markerLng;
        public String labelType;
        public String aroundId;
        public String iconNormalUrl;
        public String iconSelectedUrl;
    }
}
