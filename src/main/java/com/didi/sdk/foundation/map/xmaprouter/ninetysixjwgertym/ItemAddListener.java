package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import com.didi.map.outer.model.Marker;

class ItemAddListener implements MarkerAdder.MarkerAddedListener {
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
        if (marker != null && manager.highlight != null && manager.highlight.marker != null
                && marker.getPosition().equals(manager.highlight.marker.getPosition())) {
            isClickSelectedMarker = false;
        }
        if (isClickSelectedMarker) {
            if (manager.markerListener != null) {
                manager.markerListener.onMarkerSelected(item);
            }
        }
    }
}
