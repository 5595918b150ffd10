/*
 * Keeps the list of fences drawn on a map, each pairing an optional marker and polygon with its
 * id, style and position. Adding fences and replacing the set are posted to a main-looper handler
 * as AddFenceTask and ShowFencesTask, so they take effect after the call returns. Selection is
 * held in selectedFence and selectedFenceId: selectFence sets both, resetSelection restores the
 * fence's normal polygon style and marker and then clears both, and clearSelection drops only the
 * reference. Fences are found by id, or by a point lying inside a polygon, and isSelectable fits
 * the camera around the user and the fences.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;

import java.util.ArrayList;
import java.util.List;

public class CommonFenceMarker extends BaseMapManager {

    /**
     * Set from the fence id by selectFence and cleared by resetSelection, but left as is by
     * clearSelection.
     */
    String selectedFenceId;

    OnFenceSelectListener selectListener;

    /**
     * The fence currently marked as selected, or null; clearFences drops it when that fence is
     * removed.
     */
    Fence selectedFence = null;

    /**
     * Bound to the main looper, so tasks posted by showFence and updateFences run on the main
     * thread whatever thread calls them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Order matters: isFirstFenceVisible looks only at index 0, and both lookups return the first
     * match.
     */
    final List<Fence> fences = new ArrayList<Fence>();

    /**
     * Most fields are package-private and have no setters, so they are filled in directly from
     * within the package; only marker and area go through setters.
     */
    public static class Fence {
        int type;
        String name;
        String label;

        View iconView;
        View labelView;

        private Marker marker;
        Polygon polygon;
        private MarkerFactory area;
        String fenceId;
        String taskUid;
        String extendInfo;
        String selectedFenceId;

        FenceRequest.FenceStyle style;
        LatLng position;
        int index;
        boolean visible;

        public MarkerFactory getArea() {
            return area;
        }

        public void setArea(MarkerFactory area) {
            this.area = area;
        }

        public View getIconView() {
            return iconView;
        }

        public View getLabelView() {
            return labelView;
        }

        public FenceRequest.FenceStyle getStyle() {
            return style;
        }

        public LatLng getPosition() {
            return position;
        }

        public String getSelectedFenceId() {
            return selectedFenceId;
        }

        public String getName() {
            return name;
        }

        public Marker getMarker() {
            return marker;
        }

        public int getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Takes the marker and polygon off the map but keeps the references, so getMarker and
         * getPolygon still return the removed objects afterwards.
         */
        public void remove() {
            if (marker != null) {
                NavLog.log(TAG, "inner remove  marker fenceId= "
                        + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                NavLog.log(TAG, "inner remove polygon fenceId= "
                        + fenceId);
                polygon.remove();
            }
        }

        /**
         * The previous marker is removed from the map before it is replaced, so a fence shows at
         * most one marker; passing null just removes the current one.
         */
        public void setMarker(Marker marker) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public String getFenceId() {
            return fenceId;
        }
    }

    public interface OnFenceSelectListener {
        void onSelect(Fence fence);
    }

    public CommonFenceMarker(Context context,
                             MapProvider mapProvider) {
        super(context, mapProvider);
    }

    private static final String TAG = "CommonFenceMarker";

    /**
     * 根据请求中的围栏 id 查找已有的围栏
     */
    final Fence findFenceById(FenceRequest request) {
        // Matching uses TextUtils.equals, so a null id matches a stored null id; request.item
        // must not be null or this throws.
        if (fences.size() > 0) {
            // The first fence with a matching id is returned, so any later duplicate is never
            // reached.
            for (Fence fence : fences) {
                if (TextUtils.equals(fence.getFenceId(), request.item.fenceId)) {
                    return fence;
                }
            }
        }
        return null;
    }

    boolean isFenceChanged(Fence currentFence, FenceRequest area) {
        // True only when both sides are present and the ids differ; a null request or item
        // counts as unchanged.
        return currentFence != null && area != null && area.item != null
                && !TextUtils.equals(currentFence.fenceId,
                area.item.fenceId);
    }

    public boolean hasFences() {
        return fences.size() > 0;
    }

    /**
     * Only the first fence's marker is checked; if that fence has a polygon but no marker, this
     * reports false.
     */
    public boolean isFirstFenceVisible() {
        if (hasFences()) {
            Fence first = fences.get(0);
            return first.getMarker() != null
                    && first.getMarker().isVisible();
        }
        return false;
    }

    /**
     * Gathers the location, then each fence position together with a point MapUtils.mirrorPoint
     * derives from it and the location. For example, two fences with positions give 1 + 2 × 2 = 5
     * points. Fences without a position are skipped. With a null location the camera is not moved,
     * and true is returned in every case.
     */
    @Override
    public boolean isSelectable(LatLng myLocation, DidiMap map) {
        List<LatLng> markers = new ArrayList<LatLng>();
        if (myLocation != null) {
            markers.add(myLocation);
            for (Fence fence : fences) {
                LatLng position = fence.getPosition();
                if (position != null) {
                    markers.add(position);
                    markers.add(com.didi.sdk.foundation.map.xmaprouter.util.MapUtils
                            .mirrorPoint(position, myLocation));
                }
            }
            // 调整地图视野，使其包含当前位置与各围栏位置
            moveCameraToBounds(markers, map);
        }
        return true;
    }

    /**
     * The fence is added later, on the main thread, so it is not yet in fences when this returns.
     */
    public void showFence(final FenceRequest fenceRequest) {
        handler.post(new AddFenceTask(this, fenceRequest));
    }

    /**
     * The listener goes to the task, and FenceMarkerClickListener later reads it from there to
     * report marker clicks.
     */
    public void updateFences(List<FenceRequest> requests,
                             OnFenceSelectListener selectListener) {
        handler.post(new ShowFencesTask(this, selectListener, requests));
    }

    /**
     * Puts the selected fence's polygon back to its normal fill, stroke and width. This step is
     * skipped when the fence has no polygon or no style, and Color.parseColor throws if a color
     * string cannot be parsed. The marker is rebuilt through the fence's MarkerFactory, and
     * setMarker removes the old one from the map. selectedFenceId is cleared even when no fence
     * was selected.
     */
    public void resetSelection() {
        if (selectedFence != null) {
            if (selectedFence.getPolygon() != null
                    && selectedFence.style != null) {
                selectedFence.getPolygon().setFillColor(
                        Color.parseColor(selectedFence.style.fillColor));
                selectedFence.getPolygon().setStrokeColor(
                        Color.parseColor(selectedFence.style.strokeColor));
                selectedFence.getPolygon().setStrokeWidth(
                        (float) selectedFence.style.strokeWidth);
            }
            if (selectedFence.getArea() != null) {
            	// Redraws the marker from the fence's normal icon view.
            	selectedFence.setMarker(selectedFence.getArea().createMarker(selectedFence.iconView));
            }
            selectedFence = null;
        }
        selectedFenceId = "";
    }

    /**
     * Removes each non-null fence's map objects and drops the selection reference if the removed
     * fence is the selected one. The list is then emptied, but selectedFenceId is left unchanged.
     */
    public void clearFences() {
        if (fences.size() > 0) {
            synchronized (fences) {
                for (Fence fence : fences) {
                    if (fence != null) {
                        NavLog.log(TAG, "remove fence and marker, fenceId= "
                                + fence.fenceId);
                        fence.remove();
                        if (selectedFence != null && selectedFence == fence) {
                            clearSelection();
                        }
                    }
                }
            }
            fences.clear();
        }
    }

    /**
     * Returns the first fence whose polygon contains the point. Fences without a polygon are
     * skipped, and a null point gives null.
     */
    public Fence findFenceAt(LatLng point) {
        if (point != null) {
            if (fences.size() > 0) {
                for (Fence fence : fences) {
                    if (fence != null) {
                        Polygon polygon = fence.getPolygon();
                        if (polygon != null
                                && com.didi.sdk.foundation.map.xmaprouter.util.MapUtils
                                .isPointInPolygon(point.latitude, point.longitude,
                                        polygon.getPoints(), true)) {
                            return fence;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only records the selection and does not restyle the polygon or marker. A null fence is
     * ignored, so any earlier selection stays.
     */
    public void selectFence(Fence fence) {
        if (fence != null) {
            selectedFence = fence;
            selectedFenceId = fence.fenceId;
        }
    }

    /**
     * Clears only the reference; selectedFenceId and the drawn styles stay unchanged, unlike
     * resetSelection.
     */
    public void clearSelection() {
        selectedFence = null;
    }

    /**
     * Returns null unless the context, provider, map and style are all present. The direction
     * becomes the z-index, so direction 3 gives zIndex 3.0f, and isHighlight picks the highlight
     * colors and width over the normal ones.
     */
    public Polygon createPolygon(List<LatLng> points,
                                 FenceRequest.FenceStyle style, int direction, boolean isHighlight) {
        if (context != null && mapProvider != null && mapProvider.getMap() != null
                && style != null) {
            PolygonOptions rtl = new PolygonOptions()
                    .points(points)
                    .zIndex((float) direction)
                    .fillColor(
                            Color.parseColor(isHighlight ? style.highlightFillColor
                                    : style.fillColor))
                    .strokeWidth(
                            (float) (isHighlight ? style.highlightStrokeWidth
                                    : style.strokeWidth))
                    .strokeColor(
                            Color.parseColor(isHighlight ? style.highlightStrokeColor
                                    : style.strokeColor));
            return mapProvider.getMap().addPolygon(rtl);
        }
        return null;
    }
}
