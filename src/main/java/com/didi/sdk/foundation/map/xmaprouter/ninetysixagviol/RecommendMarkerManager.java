/*
 * Keeps the recommend markers on the map in step with the latest list of recommend points.
 * updateMarkers reuses each existing marker whose position equals a point's and creates the rest
 * through RecommendMarkerFactory. It then removes the markers left over and stores the new set.
 * hideMarkers and showMarkers switch the visibility of the stored markers. destroy clears the
 * markers and drops the list, after which updateMarkers with points returns early. clickListener
 * is shared with InfoClickHandler, which reads it at click time.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixagviol;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;
import com.didi.sdk.foundation.map.MapTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理推荐点图标
 */
public class RecommendMarkerManager extends BaseMapManager {
    private static final String TAG = "XRecommendMarker";
    /**
     * 地图缩放等级
     */
    private float zoomLevel = 7f;
    /**
     * 当前所有的推荐点图标
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * 点击回调
     */
    RecommendMarkerFactory.RecommendClickListener clickListener;

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public RecommendMarkerManager(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
    }

    public void updateMarkers(List<HeatInfoResult.RecommendPoint> recommendPointList, RecommendMarkerFactory.RecommendClickListener listener) {
        // The listener is replaced even when the list is empty or the map is missing, so existing
        // markers then report to the new listener.
        this.clickListener = listener;
        List<Marker> newRecommendMarkers = new ArrayList<>();
        // A null or empty list changes nothing, and the old markers stay on the map.
        if (recommendPointList != null && recommendPointList.size() > 0) {
            if (markers == null || mapProvider == null || mapProvider.getMap() == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (HeatInfoResult.RecommendPoint point : recommendPointList) {
                sb.append(point.name);
                // Matches by exact LatLng equality. A reused marker keeps the title and dispatch
                // id it was built with.
                Marker marker = findMarker(point.geoPoint);
                if (marker != null) {
                    newRecommendMarkers.add(marker);
                    // Taking the marker out of the list keeps clearMarkers below from removing it.
                    // A second point at the same spot then gets a new marker instead of reusing
                    // this one.
                    markers.remove(marker);
                    continue;
                }

                marker = new RecommendMarkerFactory.Builder().setTitle(point.name)
                        .setContext(context)
                        .setMap(mapProvider.getMap())
                        .setDispatchId(point.dispatchId)
                        .setVisible(true)
                        .setZIndex(MapUtils.getZIndex(zoomLevel))
                        .setPosition((point.geoPoint == null) ? null : new LatLng(point.geoPoint.latitude, point.geoPoint.longitude))
                        .setInfoClickListener(new InfoClickHandler(this))
                        .build()
                        .createMarker();
                // Points whose marker could not be created are skipped.
                if (marker != null) {
                    newRecommendMarkers.add(marker);
                }
            }
            // Names are joined with no separator, so "A" and "B" give "AB"; reused points are
            // included.
            MapTracker.trackRecommendShow(sb.toString());
            // Only the unmatched old markers remain in the list, so this removes them before the
            // new set is stored.
            clearMarkers();
            NavLog.log(TAG, "add all mNewRecommendMarkers :" + newRecommendMarkers.size());
            markers.addAll(newRecommendMarkers);
        }
    }

    /**
     * Returns the first marker at exactly that position, or null when geoPoint is null, the list
     * is empty or nothing matches.
     */
    private Marker findMarker(HeatInfoResult.GeoPoint geoPoint) {
        if (markers != null && markers.size() > 0 && geoPoint != null) {
            for (Marker marker : markers) {
                LatLng currentPos = marker.getPosition();
                if (currentPos.equals(new LatLng(geoPoint.latitude, geoPoint.longitude))) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Removes each marker from the map and empties the list; the list itself stays usable.
     */
    public void clearMarkers() {
        NavLog.log(TAG, "clearRecommendMarker ");
        if (markers != null && markers.size() > 0) {
            for (Marker recommendMarker : markers) {
                removeMarker(recommendMarker);
            }
            markers.clear();
        }
    }

    private void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void destroy() {
        // Because markers is then null, a second destroy does nothing.
        if (markers != null) {
            clearMarkers();
            markers = null;
            clickListener = null;
        }
    }

    /**
     * 隐藏推荐点图标
     */
    public void hideMarkers() {
        if (markers != null && markers.size() > 0) {
            NavLog.log(TAG, "hideRecommendMarker size " + markers.size());
            // Only the first marker is checked: if it is already hidden, the others are left as
            // they are.
            if (markers.get(0) != null && !markers.get(0).isVisible()) {               //去除本身已经隐藏的marker
                return;
            }
            for (Marker marker : markers) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * 显示推荐点图标
     */
    public void showMarkers() {
        if (markers != null && markers.size() > 0) {
            // Only the first marker is checked: if it is already visible, nothing changes.
            if (markers.get(0) != null && markers.get(0).isVisible()) {
                return;
            }
            NavLog.log(TAG, "showRecommendMarker size " + markers.size());
            for (Marker marker : markers) {
                if (marker != null) {
                    marker.setVisible(true);
                }
            }
        }
    }
}
