/*
 * Once an item's marker has been added, reports the item as selected to the manager's listener,
 * unless that marker sits where the highlighted marker already is.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import com.didi.sdk.foundation.map.xmaprouter.marker.CommonMarkerManager;
import com.didi.sdk.foundation.map.xmaprouter.marker.MarkerView;
import com.didi.map.outer.model.Marker;

class ItemAddListener implements MarkerView.OnMarkerAddedListener {
    final CommonMarkerManager manager;
    final CommonMarkerManager.MarkerItem item;

    ItemAddListener(CommonMarkerManager manager, CommonMarkerManager.MarkerItem commonMarker) {
        this.manager = manager;
        this.item = commonMarker;
    }

    @Override
    public void onMarkerAdded(Marker marker) {
        // 选中情况下,如果选中的marker跟数据绑定的marker相等,则过滤事件
        boolean isClickSelectedMarker = true;
        // Only positions are compared, not names; a null marker, or no highlight, lets the event
        // through.
        if (marker != null && manager.highlightItem != null && manager.highlightItem.marker != null
                && marker.getPosition().equals(manager.highlightItem.marker.getPosition())) {
            isClickSelectedMarker = false;
        }
        if (isClickSelectedMarker) {
            // The listener is read from the manager when the callback fires, so whichever listener
            // is set then gets the item.
            if (manager.listener != null) {
                manager.listener.onMarkerSelected(item);
            }
        }
    }
}
