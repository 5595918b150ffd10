/*
 * Turns one FenceRequest into a drawn fence, but only by replacing an entry already in the shared
 * marker.fences list that is hidden and has the same fenceId as the request item. Request data is
 * copied into a new Fence. A label marker is built through MarkerFactory when a label position and
 * a map are available, and a polygon is drawn from the item's points when a style is given. The
 * matched entry gets remove() and is taken out of the list, and the new fence is appended. If no
 * entry matches, marker.fences is left as it was.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;
import com.didi.sdk.util.StringUtil;

import java.util.Iterator;
import java.util.List;

class AddFenceTask implements Runnable {
    final FenceRequest request;
    final CommonFenceMarker marker;

    AddFenceTask(CommonFenceMarker marker, FenceRequest request) {
        this.marker = marker;
        this.request = request;

    }

    @Override
    public void run() {
        // Without a request, or with no pending entries to match against, there is nothing to
        // replace.
        if (request == null || CollectionUtil.isEmpty(marker.fences)) {
            return;
        }
        Iterator<CommonFenceMarker.Fence> iterator = marker.fences.iterator();

        // Created once, before the loop. Its fenceId stays empty unless a match fills it, and the
        // final check before adding it relies on that.
        CommonFenceMarker.Fence newMapFence = new CommonFenceMarker.Fence(); //创建一个围栏数据，因为还是新的配置，后面要实例化成地图上能够绘制的多边形
        while (iterator.hasNext()) {
            CommonFenceMarker.Fence mapFence = iterator.next();
            FenceRequest.FenceItem item = request.item;
            FenceRequest.FenceLabel fenceLabel = request.label;
            // Only hidden entries match, so a request for a fence that is already visible adds
            // nothing. For example, with entries A (visible) and B (hidden) and item.fenceId "B",
            // only B is replaced.
            if (!mapFence.visible && item != null && !StringUtil.isEmpty(mapFence.fenceId)
                    && mapFence.fenceId.equals(item.fenceId)) {
                newMapFence.fenceId = item.fenceId;
                newMapFence.taskUid = item.taskUid;
                newMapFence.extendInfo = item.extendInfo;
                newMapFence.type = item.type;
                newMapFence.label = item.points;
                if (fenceLabel != null) {
                    // The label's zIndex orders the marker, while the polygon below uses
                    // item.zIndex.
                    newMapFence.index = fenceLabel.zIndex;
                    newMapFence.position = fenceLabel.latLng;
                }

                newMapFence.iconView = request.iconView;
                newMapFence.labelView = request.labelView;
                newMapFence.style = request.style;
                newMapFence.visible = true;

                // This is true only when a selection exists and equals this fence's id. It picks
                // the selected marker view and is passed to createPolygon.
                boolean isHovered = false;
                if (!TextUtils.isEmpty(marker.selectedFenceId)) {
                    // 当前有选中的任务id项
                    isHovered = TextUtils.equals(marker.selectedFenceId, item.fenceId);
                }
                // A fence without a label position, or one added while no map is available, gets
                // no marker at all.
                if (newMapFence.position != null && marker.mapProvider != null && marker.mapProvider.getMap() != null) {
                    MarkerFactory markerFactory = new MarkerFactory.Builder().setContext(marker.context)
                            .setMap(marker.mapProvider.getMap()).setVisible(true).setZIndex(newMapFence.index)
                            .setPosition(newMapFence.position)
                            .setClickListener(new MarkerClickListener(this, newMapFence)).build();
                    newMapFence.setArea(markerFactory);

                    Marker fenceGate = null;
                    if (isHovered) {
                        // A selected fence uses labelView and becomes marker.selectedFence; the
                        // others use iconView.
                        fenceGate = markerFactory.createSelectedMarker(request.labelView);
                        marker.selectedFence = newMapFence;
                    } else {
                        fenceGate = markerFactory.createMarker(request.iconView);
                    }

                    if (fenceGate == null) {
                        NavLog.log("CommonFenceMarker", "showFenceMarkers marker is null");
                    }
                    // This is set even when marker creation returned null.
                    newMapFence.setMarker(fenceGate);
                }


                List<LatLng> latLngs = MapUtils.toLatLngList(item.points);
                // A polygon needs both parsed points and a style; otherwise the fence keeps a null
                // polygon.
                if (!CollectionUtil.isEmpty(latLngs) && request.style != null) {
                    FenceRequest.FenceStyle style = request.style;

                    Polygon polygon = marker.createPolygon(latLngs, style, item.zIndex, isHovered);//地图上实例化多边形
                    NavLog.log("CommonFenceMarker", "addFence fenceId= " + item.fenceId);

                    newMapFence.polygon = polygon;
                }

                mapFence.remove();//如果有原来的多边形，remove掉

                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping. The break means only the first matching entry is replaced, even if ids
                // repeat.
                iterator.remove();//原来需要添加的信息需要从集合中删除
                break;
            }
        }

        // 覆盖新生成的和原已经加入集合的围栏，如果更新了原有的，就把原有的替换了
        if (!StringUtil.isEmpty(newMapFence.fenceId)) {
            // The replacement goes to the end of the list, not into the old entry's position.
            marker.fences.add(newMapFence);
        }
    }
}
