/*
 * Plain holder for one hot-map result: weighted heat points, shaded areas, price labels,
 * recommendations and driver info, plus whether it came from cache, whether loading finished, and
 * a timestamp.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;

public class HotMapData {
    public boolean fromCache;
    public ArrayList<HotPoint> points;
    public ArrayList<NHotMapInfo.Area> areas;
    public ArrayList<NHotMapInfo.DynamicPriceLabel> labels;
    public ArrayList<NHotMapInfo.RecomItem> recoms;
    public boolean loaded = false;
    public NHotMapInfo.DriverInfo driverInfo;
    public long timestamp = 0L;

    /**
     * One heat point: a map position with an integer weight and a double score.
     */
    public static class HotPoint {
        public LatLng location;
        public int weight;
        public double score;
    }
}
