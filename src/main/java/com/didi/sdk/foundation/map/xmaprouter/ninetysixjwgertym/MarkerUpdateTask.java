/*
 * Redraws the existing marker item that matches a FenceRequest's label by position and title,
 * swapping in a fresh marker in the manager's items list. It runs as a Runnable against the
 * manager's shared items and highlightItem. If the label matches the highlighted item, the
 * highlight is rebuilt as selected through addMarker. Otherwise createMarker builds an unselected
 * one. Items already marked processed are skipped, and each replacement is marked processed.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import com.didi.sdk.foundation.map.xmaprouter.marker.CommonMarkerManager;
import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

public class MarkerUpdateTask implements Runnable {
    final CommonMarkerManager manager;
    final FenceRequest data;

    public MarkerUpdateTask(final CommonMarkerManager manager, final FenceRequest data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {

        // With no label there is nothing to match, and with no items there is nothing to redraw; a
        // null title never matches, because item.name must be non-null and equal.
        if (data == null || data.label == null || CollectionUtil.isEmpty(manager.items)) {
            return;
        }
        NavLog.log("CommonMarker", "updateMarker" + data + " mCommonMarkers:" + manager.items.size());

        for(CommonMarkerManager.MarkerItem item: manager.items){
            // A match needs the marker's position to equal label.latLng and the name to equal
            // label.title exactly.
            if (item.processed || item.marker == null || item.marker.getPosition() == null ||
                    !item.marker.getPosition().equals(data.label.latLng) ||
                    item.name == null || !item.name.equals(data.label.title)) {
                continue;
            }
            item.processed = true;
            // This compares the highlight, not the matched item, against the label: it needs the
            // same position and a non-empty, equal name.
            boolean isSelect = manager.highlightItem != null && manager.highlightItem.marker != null && manager.highlightItem.marker.getPosition() != null &&
                    manager.highlightItem.marker.getPosition().equals(data.label.latLng) &&
                    !TextUtils.isEmpty(manager.highlightItem.name) && manager.highlightItem.name.equals(data.label.title);
            if (isSelect) {
                //当前marker是选中状态,重新绘制
                NavLog.log("CommonMarker", "update isSelect");
                // The old highlighted marker leaves both the map and items; its replacement keeps
                // the matched item's zIndex.
                manager.highlightItem.marker.remove();
                manager.items.remove(manager.highlightItem);
                //create Item
                manager.highlightItem = manager.addMarker(data.label.latLng, data.label.title,
                        data.label.subtitle, true, data.iconView, data.labelView,
                        0.5f, 1.0f, item.zIndex);
                // Later update tasks skip processed items, so the new highlight is not rebuilt
                // again.
                manager.highlightItem.processed = true;
                manager.items.add(manager.highlightItem);
            } else {
                //非选中
                NavLog.log("CommonMarker", "update unSelect");
                item.marker.remove();
                manager.items.remove(item);
                // create marker;
                CommonMarkerManager.MarkerItem newItem = manager.createMarker(data, false);
                newItem.processed = true;
                manager.items.add(newItem);
            }
            // Stops at the first match, so each task replaces at most one item, even though items
            // was changed inside the loop.
            break;
        }
    }
}
