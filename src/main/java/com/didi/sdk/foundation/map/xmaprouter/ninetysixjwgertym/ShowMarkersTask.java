package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import com.didi.sdk.foundation.map.xmaprouter.marker.CommonMarkerManager;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShowMarkersTask implements Runnable {
    final CommonMarkerManager manager;
    final List data;
    final CommonMarkerManager.MarkerListener listener;
    public ShowMarkersTask(final CommonMarkerManager manager, List data, CommonMarkerManager.MarkerListener listener) {
        this.manager = manager;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void run() {
        NavLog.log("CommonMarker", "showCommonMarker: " + data.size());
        // Because data.size() is logged first, a null list fails there before this check is
        // reached.
        if (CollectionUtil.isEmpty(data)) {
            NavLog.log("CommonMarker", "data is null");
            manager.clearMarkers();
            return;
        }
        manager.listener = listener;
        List<CommonMarkerManager.MarkerItem> mNewCommonMarkers = new ArrayList<>();
        if (manager.mapProvider == null || manager.mapProvider.getMap() == null) {
            return;
        }

        // Each request either reuses the highlighted item or a matching existing marker, or gets a
        // new marker. Reused items are taken out of items, so clearMarkers disposes only
        // markers that are no longer wanted.
        for (Object pb: data) {
            // Every element must be a FenceRequest, otherwise the cast throws.
            FenceRequest.FenceLabel label = ((FenceRequest)pb).label;
            if (label == null || label.latLng == null) {
                continue;
            }
            LatLng latLng = label.latLng;
            String title = label.title;
            // A null title on the label or on the highlight is compared as a value like any other.
            if (manager.highlightItem != null && manager.highlightItem.marker != null
                    && latLng.equals(manager.highlightItem.marker.getPosition()) && Objects.equals(title, manager.highlightItem.name)) {
                // the highlited item
                mNewCommonMarkers.add(manager.highlightItem);
                manager.items.remove(manager.highlightItem);
            } else {
                CommonMarkerManager.MarkerItem commonMarker = manager.findMarker(latLng, title);
                if (commonMarker != null) {
                    // 查询匹配成功后,更新数据
                    mNewCommonMarkers.add(commonMarker);
                    manager.items.remove(commonMarker);
                } else {
                    // 没有找到
                    mNewCommonMarkers.add(manager.createMarker((FenceRequest)pb, false));
                }
            }
        }
        // Old markers are cleared before the kept and new ones are added back, so the list ends up
        // holding exactly this batch.
        manager.clearMarkers();
        NavLog.log("CommonMarker", "add all mNewCommonMarkers :" + mNewCommonMarkers.size());
        manager.items.addAll(mNewCommonMarkers);
    }
}
