package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import android.text.TextUtils;

import com.didi.common.map.util.CollectionUtils;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

class MarkerUpdateTask implements Runnable {
    final CommonMarkerManager manager;
    final FenceRequest data;

    MarkerUpdateTask(final CommonMarkerManager manager, final FenceRequest data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {

        // Nothing to update without a label or without any existing markers.
        if (data == null || data.label == null || CollectionUtils.isEmpty(manager.markerItems)) {
            return;
        }
        NavLog.d("CommonMarker", "updateMarker" + data + " mCommonMarkers:" + manager.markerItems.size());

        // Only the first unprocessed item whose position and title both equal the label's is
        // replaced. The break after it stops the loop, which also avoids iterating a list that was
        // just modified.
        for(CommonMarkerManager.MarkerItem item: manager.markerItems){
            if (item.processed || item.marker == null || item.marker.getPosition() == null ||
                    !item.marker.getPosition().equals(data.label.latLng) ||
                    item.title == null || !item.title.equals(data.label.title)) {
                continue;
            }
            item.processed = true;
            boolean isSelect = manager.highlight != null && manager.highlight.marker != null && manager.highlight.marker.getPosition() != null &&
                    manager.highlight.marker.getPosition().equals(data.label.latLng) &&
                    !TextUtils.isEmpty(manager.highlight.title) && manager.highlight.title.equals(data.label.title);
            // A match that is also the highlight is rebuilt in the selected style with anchor 0.5,
            // 1.0 and keeps its icon type, so the selection survives the update.
            if (isSelect) {
                //当前marker是选中状态,重新绘制
                NavLog.d("CommonMarker", "update isSelect");
                manager.highlight.marker.remove();
                manager.markerItems.remove(manager.highlight);
                //create Item
                manager.highlight = manager.addMarker(data.label.latLng, data.label.title,
                        data.label.subtitle, true, data.normalView, data.selectedView,
                        0.5f, 1.0f, item.iconType);
                // Marking the new item processed keeps it from being matched again by a later
                // update on the same item.
                manager.highlight.processed = true;
                manager.markerItems.add(manager.highlight);
            } else {
                //非选中
                NavLog.d("CommonMarker", "update unSelect");
                // The old map marker is removed before its item is dropped, so no orphan stays
                // drawn.
                item.marker.remove();
                manager.markerItems.remove(item);
                // create marker;
                CommonMarkerManager.MarkerItem newItem = manager.createMarker(data, false);
                newItem.processed = true;
                manager.markerItems.add(newItem);
            }
            break;
        }
    }
}
