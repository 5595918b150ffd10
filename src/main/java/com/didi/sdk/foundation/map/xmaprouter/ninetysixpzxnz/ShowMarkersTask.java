/*
 * Reconciles the markers on the map with a new point list. Points matching the selected entry or
 * an existing entry keep their marker, and the rest get new ones. Matched entries are moved out of
 * entries into newMarkers, so clearMarkers removes only the unmatched ones. For example, with
 * entries at A and B and points B and C, B is reused, C is created, A is removed, and entries
 * becomes [B, C].
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.List;

class ShowMarkersTask implements Runnable {
    final AroundMarkerManager owner;
    final List points;
    final List newMarkers;

    ShowMarkersTask(AroundMarkerManager owner, List points, List newMarkers) {
        this.owner = owner;
        this.points = points;
        this.newMarkers = newMarkers;
    }

    @Override
    public void run() {
        // destroy sets entries to null, so a task posted before destroy does nothing.
        if (owner.entries == null) {
            return;
        }
        for (HeatInfoResult.MarkerPoints mPoint : (List<HeatInfoResult.MarkerPoints>) points) {
            LatLng markerPoint = new LatLng(mPoint.markerLat, mPoint.markerLng);

            if (owner.selectedEntry != null
                && markerPoint.equals(owner.selectedEntry.marker.getPosition())) {
                // 先加入已选中的mark
                newMarkers.add(owner.selectedEntry);
                // 同时在global中删除已选中的
                owner.entries.remove(owner.selectedEntry);
                continue;
            }

            AroundMarkerManager.Entry aroundMarkerEntry = owner.findEntry(markerPoint);
            if (aroundMarkerEntry != null) {
                //已经在地图上展示，先加到新的集合中
                newMarkers.add(aroundMarkerEntry);
                //同時在globle中删除
                owner.entries.remove(aroundMarkerEntry);
            } else {//创建新的气泡
                // Becomes true when a marker is created without a normal icon, so NormalIconTarget
                // rebuilds once the icon arrives. Reused markers leave the flag alone.
                owner.pendingShow = owner.normalIcon == null;
                newMarkers.add(owner.createEntry(mPoint));
            }
        }

        //其余均为未使用的点，需要释放
        owner.clearMarkers();
        NavLog.log("XAroundMarker", "add all mNewAroundMarkers :" + newMarkers.size());
        // clearMarkers empties entries, so afterwards it holds only the reused and newly created
        // entries.
        owner.entries.addAll(newMarkers);
    }
}
