/*
 * Tracks polygons drawn on the provider's map, each keyed by an integer type plus a string tag.
 * addPolygon first removes any polygon already stored under the same key, then adds the new one,
 * so each key holds at most one entry. removePolygon and release take polygons off the map and out
 * of the list. isSelectable gathers the TYPE_FENCE polygons, builds their bounding box and points
 * derived from the destination, and asks moveCameraToBounds to frame them on the given map.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:多边形管理类<br>
 */
public class PolygonManager extends BaseMapManager {

    private static final String TAG = "XAllDispatchMarker";

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_ALT = 10;

    /**
     * 代表电子围栏
     */
    public static final int TYPE_FENCE = 20;


    /**
     * Insertion order is kept, and findEntry returns the first match.
     */
    private final ArrayList<PolygonEntry> polygons = new ArrayList<PolygonManager.PolygonEntry>();

    public PolygonManager(Context context, BaseMapManager.MapProvider mapProvider) {
        super(context, mapProvider);
    }

    private static class PolygonEntry {
        int type;
        String tag;
        Polygon polygon;

        /**
         * Entries without a polygon count as absent, so lookups, removal and release all skip
         * them.
         */
        static boolean isValid(PolygonEntry polygonEntry) {
            return polygonEntry != null && polygonEntry.polygon != null;
        }
    }

    private PolygonEntry findEntry(int type, String tag) {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        Iterator<PolygonEntry> iterator = polygons.iterator();
        PolygonEntry res = null;
        while (iterator.hasNext()) {
            PolygonEntry entry = iterator.next();
            // TextUtils.equals treats two nulls as equal, but addPolygon refuses empty tags, so
            // stored entries always have a non-empty tag.
            if (PolygonEntry.isValid(entry) && entry.type == type && TextUtils.equals(tag, entry.tag)) {
                res = entry;
                break;
            }
        }
        return res;
    }

    private PolygonEntry newEntry(int type, String tag, Polygon polygon) {
        PolygonEntry res = new PolygonEntry();
        res.tag = tag;
        res.type = type;
        res.polygon = polygon;
        return res;
    }

    /**
     * 添加多边形
     *
     * @param type    多边形类型
     * @param tag     多边形标识 不可为空，相同会覆盖
     * @param options 多边形
     * @return 是否添加成功
     */
    public boolean addPolygon(int type, final String tag, PolygonOptions options) {
        NavLog.log(TAG, "addPolygon tag= " + tag + " options=" + options);
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (options == null) {
            return false;
        }
        if (mapProvider == null) {
            return false;
        }
        if (mapProvider.getMap() == null) {
            return false;
        }
        // The old polygon is removed before the new one is added. If the map then returns null,
        // the call returns false and the key is left with no polygon at all.
        PolygonEntry polygonEntry = findEntry(type, tag);
        if (PolygonEntry.isValid(polygonEntry)) {
            NavLog.log(TAG, "remove first");
            polygonEntry.polygon.remove();
            polygons.remove(polygonEntry);
        }
        NavLog.log(TAG, "addPolygon for new");
        Polygon polygon = mapProvider.getMap().addPolygon(options);
        if (polygon == null) {
            NavLog.log(TAG, "addPolygon failed for sdk error");
            return false;
        }
        polygons.add(newEntry(type, tag, polygon));
        return true;
    }

    /**
     * 删除多边形
     *
     * @param type 多边形类型
     * @param tag  多边形标识
     */
    public boolean removePolygon(int type, String tag) {
        // Returns true only when a valid entry existed. The list entry is dropped before the map
        // polygon is removed.
        NavLog.log(TAG, "removePolygon tag= " + tag + "type=" + type);
        PolygonEntry polygonEntry = findEntry(type, tag);
        if (PolygonEntry.isValid(polygonEntry)) {
            polygons.remove(polygonEntry);
            polygonEntry.polygon.remove();
            return true;
        }
        return false;
    }

    /**
     * 释放多边形图
     */
    public void release() {
        // The loop only reads while iterating, and the list is cleared once afterwards, so there
        // is no concurrent-modification error. Invalid entries are not touched on the map but are
        // still dropped by clear().
        NavLog.log(TAG, "onDestroy");
        if (polygons != null && polygons.size() > 0) {
            Iterator<PolygonEntry> iterator = polygons.iterator();
            while (iterator.hasNext()) {
                PolygonEntry polygonEntry = iterator.next();
                if (!PolygonEntry.isValid(polygonEntry)) {
                    continue;
                }
                polygonEntry.polygon.remove();
            }
            polygons.clear();
        }
    }

    //移动地图视野，使围栏多边形与目的点都可见
    @Override
    public boolean isSelectable(LatLng destinationLatLng, DidiMap map) {
        // The camera stays put and false is returned when no entries exist, or when none of them
        // are of type TYPE_FENCE.
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        // This local variable hides the field of the same name; from here on it means only the
        // fence polygons.
        List<Polygon> polygons = getFencePolygons();
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        ArrayList<LatLng> boundsPointList = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Polygon polygon : polygons) {
            if (polygon == null) {
                continue;
            }
            // Every vertex of every fence polygon goes into one box, so the bounds cover all
            // fences together.
            builder.include(polygon.getPoints());
        }
        LatLngBounds polygonBounds = builder.build();
        boundsPointList.add(polygonBounds.northeast);
        boundsPointList.add(polygonBounds.southwest);
        // The destination is used only through mirrorPoint with each corner; it is never added to
        // the list directly.
        boundsPointList.add(MapUtils.mirrorPoint(polygonBounds.northeast, destinationLatLng));
        boundsPointList.add(MapUtils.mirrorPoint(polygonBounds.southwest, destinationLatLng));
        // This uses the map passed in, not mapProvider's map.
        moveCameraToBounds(boundsPointList, map);
        return true;
    }

    /**
     * Returns null when the list is empty. Otherwise it returns a new list, possibly empty, of
     * fence polygons in insertion order.
     */
    private List<Polygon> getFencePolygons() {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        List<Polygon> polygonList = new ArrayList<>();
        Iterator<PolygonEntry> iterator = polygons.iterator();
        while (iterator.hasNext()) {
            PolygonEntry polygonEntry = iterator.next();
            if (!PolygonEntry.isValid(polygonEntry)) {
                continue;
            }
            if (polygonEntry.type == TYPE_FENCE) {
                polygonList.add(polygonEntry.polygon);
            }
        }
        return polygonList;
    }

}
