/*
 * Keeps a set of marker entries on the map for a list of points, with at most one selected entry
 * drawn with its own icon, anchor and higher z-index. showMarkers starts Glide loads for the two
 * icons using the first point's URLs, then posts ShowMarkersTask 300 ms later. That task reuses
 * entries already at a point's position, creates the rest and removes the others. Icons are fixed
 * when a marker is created, so selecting or deselecting replaces the marker. Entries,
 * selectedEntry, both icons, points and pendingShow are package fields that the icon targets, the
 * task and the click callback read and write.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;

import java.util.ArrayList;
import java.util.List;

public class AroundMarkerManager extends BaseMapManager {
    private static final String TAG = "XAroundMarker";

    /**
     * There is one target per icon kind, reused on every showMarkers call.
     */
    private final CustomTarget<Drawable> normalIconTarget = new NormalIconTarget(this);
    private final CustomTarget<Drawable> selectedIconTarget = new SelectedIconTarget(this);

    // 用于记录已选中的marker
    Entry selectedEntry = null;

    Drawable normalIcon;
    Drawable selectedIcon;
    /**
     * Holds every marker currently shown, including the selected one. destroy sets this to null,
     * and ShowMarkersTask and selectEntry then return early.
     */
    List<Entry> entries = new ArrayList<>();

    OnEntrySelectedListener listener;

    /**
     * The list from the latest showMarkers call, which NormalIconTarget uses to rebuild the
     * markers.
     */
    List<HeatInfoResult.MarkerPoints> points;

    /**
     * Set by ShowMarkersTask when it created markers before the normal icon arrived;
     * NormalIconTarget then rebuilds them and clears the flag.
     */
    boolean pendingShow;

    public AroundMarkerManager(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
    }

    /**
     * For an empty list or a missing map, only the listener is stored, and markers already shown
     * stay as they are. The handler must be non-null. Both icon URLs come from the first point
     * only, so a list of three points shares one icon pair.
     */
    public void showMarkers(List<HeatInfoResult.MarkerPoints> list, OnEntrySelectedListener listener, Handler handler) {
        this.listener = listener;

        // 本次需要展示的气泡
        List<Entry> newAroundMarkers = new ArrayList<>();
        if (list == null || list.size() <= 0 ||
                mapProvider == null || mapProvider.getMap() == null) {
            return;
        }

        // 清空icon
        clearIcons();
        points = list;
        clearIcons();
        // 使用第一个的分组信息获取marker图标
        HeatInfoResult.MarkerPoints mPoint = list.get(0);

        //默认图标
        Glide.with(context)
                .load(mPoint.iconNormalUrl)
                .into(normalIconTarget);
        //选中图标
        Glide.with(context)
                .load(mPoint.iconSelectedUrl)
                .into(selectedIconTarget);

        // The task runs 300 ms later. If the normal icon has not arrived by then, new markers use
        // the layout's default image and pendingShow triggers a rebuild.
        handler.postDelayed(new ShowMarkersTask(this, list, newAroundMarkers), 300);
    }

    // 气泡创建
    Entry createEntry(HeatInfoResult.MarkerPoints point) {
        // Normal style: centred anchor 0.5/0.5, z-index 73, and the current normalIcon, which is
        // null until Glide delivers it.
        return newEntry(new LatLng(point.markerLat, point.markerLng), point.labelType, point.aroundId, normalIcon, 0.5f, 0.5f, 73);
    }

    // 重置选中的气泡,气泡默认的icon
    public void resetSelected() {
        // Swaps the selected marker for a normal-style one at the same position, keeping its label
        // type and id. The size of entries is unchanged and selection ends up empty.
        if (selectedEntry != null) {
            selectedEntry.marker.remove();
            if (entries != null) {
                entries.remove(selectedEntry);
            }
            selectedEntry = newEntry(selectedEntry.marker.getPosition(), selectedEntry.labelType,
                    selectedEntry.aroundId, normalIcon, 0.5f, 0.5f, 73);
            entries.add(selectedEntry);
            selectedEntry = null;
        }
    }

    // 选择气泡,气泡选中的icon
    public void selectEntry(Entry entry) {
        // The selected style uses anchor 0.5/1.0 and z-index 74, so the selected marker draws
        // above normal ones at 73. Any previous selection is reset first. The entry passed in is
        // dropped and selectedEntry becomes a new Entry object, so callers holding the old one do
        // not see the new marker.
        if (entry == null || entries == null) {
            return;
        }
        if (selectedEntry != null) {
            resetSelected();
        }
        if (entries != null) {
            entries.remove(entry);
        }
        entry.marker.remove();
        selectedEntry = newEntry(entry.marker.getPosition(), entry.labelType,
                entry.aroundId, selectedIcon, 0.5f, 1.0f, 74);
        entries.add(selectedEntry);
    }


    /**
     * Builds the marker at once, with a click callback bound to this new entry. The marker is null
     * if createMarker returned null. The icon parameter is used for both normal and selected
     * styles.
     */
    private Entry newEntry(LatLng aroundPosition,
                   String labelType,
                   String aroundId,
                   Drawable normalIcon,
                   float x,
                   float y,
                   int zIndex) {

        Entry aroundMarkerEntry = new Entry();
        aroundMarkerEntry.setLabelType(labelType);
        aroundMarkerEntry.setAroundId(aroundId);

        aroundMarkerEntry.setMarker(new AroundMarker.Builder()
                .setContext(context)
                .setMap(mapProvider.getMap())
                .setPosition(aroundPosition)
                .setZIndex(zIndex)
                .setAnchor(x, y)
                .setIcon(normalIcon)
                .setListener(new EntryMarkerCallback(this, aroundMarkerEntry))
                .build()
                .createMarker());
        return aroundMarkerEntry;
    }

    /**
     * Scans linearly and returns the first entry whose marker position is exactly equal by
     * LatLng.equals. A point whose coordinates differ at all counts as new.
     */
    Entry findEntry(LatLng point) {
        if (entries == null || entries.size() <= 0 || point == null) {
            return null;
        }
        for (Entry entry : entries) {
            if (entry.marker != null &&
                    entry.marker.getPosition().equals(point)) {
                return entry;
            }
        }
        return null;
    }

    // 清除所有气泡 不包括已选中的气泡
    public void clearMarkers() {
        // Removes every entry's marker from the map except one at the selected marker's position,
        // then empties entries in all cases. The selected marker therefore stays on the map but
        // leaves the list, and callers add it back.
        NavLog.log(TAG, "clearAroundMarker ");
        if (entries != null && entries.size() > 0) {
            for (Entry entry : entries) {
                if (entry == null || entry.marker == null) {
                    continue;
                }
                // The match is by position, so any entry sharing the selected position also keeps
                // its marker.
                if (selectedEntry != null && selectedEntry.marker != null &&
                        entry.marker.getPosition().equals(selectedEntry.marker.getPosition())) {
                    continue;
                }
                entry.marker.remove();
            }
            entries.clear();
        }
    }

    // 使用选中的icon重新创建选中的气泡
    public void highlightSelected() {
        // Rebuilds the selected marker with the current selectedIcon. The new marker is added
        // before the old one is removed, and the size of entries stays the same.
        if (selectedEntry != null) {
            Entry aroundMarkerEntry = newEntry(selectedEntry.marker.getPosition(), selectedEntry.labelType,
                    selectedEntry.aroundId, selectedIcon, 0.5f, 1.0f, 74);
            selectedEntry.marker.remove();
            entries.remove(selectedEntry);
            selectedEntry = null;
            selectedEntry = aroundMarkerEntry;
            entries.add(selectedEntry);
        }
    }


    /**
     * Called by showMarkers so icons from a previous list are not reused; until the new loads
     * finish, createEntry passes null.
     */
    private void clearIcons() {
        normalIcon = null;
        selectedIcon = null;
    }

    /**
     * After this entries is null and nothing is selected; later calls do nothing.
     */
    public void destroy() {
        if (entries != null) {
            clearMarkers();
            // clearMarkers leaves the selected marker on the map, so it is removed separately
            // here.
            if (selectedEntry != null && selectedEntry.marker != null) {
                selectedEntry.marker.remove();
            }
            selectedEntry = null;
            entries = null;
            listener = null;
        }
    }

    /**
     * A mutable holder whose marker may be null if rendering failed. The label type and id come
     * from the point and carry over whenever the marker is rebuilt.
     */
    public static class Entry {
        public Marker marker;
        public String labelType;
        public String aroundId;

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public void setAroundId(String aroundId) {
            this.aroundId = aroundId;
        }
    }

    public interface OnEntrySelectedListener {
        void onEntrySelected(Entry entry);
    }

}
