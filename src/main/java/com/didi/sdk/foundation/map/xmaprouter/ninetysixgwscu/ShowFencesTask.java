/*
 * Replaces the whole set of drawn fences with the given list of FenceRequests. Each request with
 * an item and a style either keeps an existing fence with the same id, when isFenceChanged reports
 * no change, or gets a freshly built fence with a marker and polygon. Kept and new fences collect
 * in newFences, and each matched old entry is taken out of marker.fences first. clearFences then
 * sees only what was not requested again, and the collected list becomes marker.fences in request
 * order.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import android.graphics.Color;
import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

class ShowFencesTask implements Runnable {
    final CommonFenceMarker.OnFenceSelectListener listener;
    final List requests;
    final CommonFenceMarker marker;

    ShowFencesTask(CommonFenceMarker marker, CommonFenceMarker.OnFenceSelectListener onSelectListener, List requests) {
        this.marker = marker;
        this.listener = onSelectListener;
        this.requests = requests;
    }

    @Override
    public void run() {
        // The listener is replaced even for an empty list, and all existing fences are then
        // treated as stale.
        this.marker.selectListener = listener;
        if (CollectionUtil.isEmpty(requests)) {
            marker.clearFences();
            return;
        }

        List newFences = new ArrayList();
        for (FenceRequest fenceRequest : (List<FenceRequest>) requests) {
            // A skipped request leaves any existing fence with that id in marker.fences, so
            // clearFences handles it at the end.
            if (fenceRequest == null || fenceRequest.item == null || fenceRequest.style == null) {
                continue;
            }
            boolean isHovered = false;
            LatLng labelPosition = null;
            // Without a label this stays 0 and is used only for the marker. The fence's own index
            // comes from item.zIndex.
            int zIndex = 0;
            FenceRequest.FenceLabel fenceLabel = fenceRequest.label;
            if (fenceLabel != null) {
                labelPosition = fenceLabel.latLng;
                zIndex = fenceLabel.zIndex;
            }
            FenceRequest.FenceStyle style = fenceRequest.style;
            FenceRequest.FenceItem item = fenceRequest.item;
            List<LatLng> latLngs = MapUtils.toLatLngList(item.points);
            NavLog.log("CommonFenceMarker", "showFenceMarkers fence_id=" + item.fenceId + " task_uid="
                    + item.taskUid + " extendInfo=" + item.extendInfo);

            CommonFenceMarker.Fence changedFence = marker.findFenceById(fenceRequest);
            if (changedFence != null) {
                // 如果这个点已经相同的不用再画
                if (! marker.isFenceChanged(changedFence, fenceRequest)) {//是否改变围栏设置
                    NavLog.log("CommonFenceMarker", "no content changed");
                    newFences.add(changedFence );
                    marker.fences.remove(changedFence);
                    continue;
                } else {
                    NavLog.log("CommonFenceMarker", "content changed remove fence and marker ");
                    // A changed fence gets remove() and leaves the list right away; its
                    // replacement is built below.
                    changedFence.remove();
                    marker.fences.remove(changedFence);
                }
            }

            //创建一个围栏数据，因为还是新的配置，后面要实例化成地图上能够绘制的多边形
            CommonFenceMarker.Fence newMapFence = new CommonFenceMarker.Fence();
            newMapFence.fenceId = item.fenceId;
            newMapFence.taskUid = item.taskUid;
            newMapFence.extendInfo = item.extendInfo;
            newMapFence.type = item.type;
            newMapFence.label = item.points;
            newMapFence.index = item.zIndex;
            newMapFence.iconView = fenceRequest.iconView;
            newMapFence.labelView = fenceRequest.labelView;
            if (labelPosition != null) {
                newMapFence.position = labelPosition;
            }
            newMapFence.style = style;

            if (!TextUtils.isEmpty(marker.selectedFenceId)) {
                // 当前有选中的任务id项
                isHovered = TextUtils.equals(marker.selectedFenceId, item.fenceId);
            }

            // A marker is made only when there is a label position and a map; otherwise the new
            // fence has no marker.
            if (labelPosition != null && marker.mapProvider != null && marker.mapProvider.getMap() != null) {
                MarkerFactory markerFactory = new MarkerFactory.Builder().setContext(marker.context)
                        .setMap(marker.mapProvider.getMap()).setVisible(true).setZIndex(zIndex)
                        .setPosition(labelPosition).setClickListener(new FenceMarkerClickListener(this, newMapFence))
                        .build();
                newMapFence.setArea(markerFactory);

                Marker fenceGate = null;
                if (isHovered) {
                    fenceGate = markerFactory.createSelectedMarker(fenceRequest.labelView);
                    marker.selectedFence = newMapFence;
                } else {
                    fenceGate = markerFactory.createMarker(fenceRequest.iconView);
                }
                if (null == fenceGate) {
                    NavLog.log("CommonFenceMarker", "showFenceMarkers marker is null");
                }
                newMapFence.setMarker(fenceGate);
            }

            // The style was already checked at the top of the loop, so parsed points are all a
            // polygon needs here.
            if (!CollectionUtil.isEmpty(latLngs)) {
                Polygon polygon = marker.createPolygon(latLngs, style, item.zIndex, isHovered);//地图上实例化多边形
                NavLog.log("CommonFenceMarker", "addFence fenceId= " + item.fenceId);

                newMapFence.polygon = polygon;
                if (isHovered && polygon != null) {
                    // 第一次撒点就是选中的话，选中样式也要绘制
                    polygon.setFillColor(Color.parseColor(style.fillColor));
                    polygon.setStrokeColor(Color.parseColor(style.strokeColor));
                    polygon.setStrokeWidth((float) style.strokeWidth);
                }
            }
            newFences.add(newMapFence);
        }

        // This has to run before addAll, so it sees only old entries that were not moved or
        // already removed above.
        marker.clearFences();

        // The new list follows request order, with skipped requests left out.
        marker.fences.addAll(newFences);
    }
}
