/*
 * Keeps the map's recommended fences in step with the latest server list; each fence pairs a
 * polygon outline with a center marker built through FenceMarker. showFenceMarkers matches the
 * incoming list against the current fences by id, reuses unchanged ones, and rebuilds changed or
 * new ones; clear() then removes whatever old fences were not carried over. Selection is state
 * kept across calls: selectFence records a fence and its id, and that id decides which newly built
 * marker and polygon get the selected look. unselectFence restores the unselected colors and
 * marker. Visibility at creation follows the stored zoom level, and showFences and hideFences
 * toggle everything afterwards.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.util.DisplayUtil;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;
import com.didi.sdk.foundation.map.MapTracker;

import java.util.ArrayList;
import java.util.List;

public class FenceMarkerManager extends BaseMapManager {

    private static final String TAG = "XFenceMarker";

    /**
     * Current fences in display order; showFenceMarkers replaces the whole contents, and
     * findFenceAt and isFirstMarkerVisible depend on this order.
     */
    private final List<Fence> fences;

    /**
     * Fence currently drawn as selected; it is cleared by unselectFence, and by clear() when that
     * fence is among those removed.
     */
    private Fence selectedFence;

    /**
     * Id of the fence to draw as selected; it survives list refreshes, so a fence rebuilt with the
     * same id comes back selected. Empty or null means no selection.
     */
    private String selectedFenceId;

    /**
     * 地图级别
     */
    private float zoomLevel = 7.0f;

    public FenceMarkerManager(final Context context, final BaseMapManager.MapProvider mapProvider) {
        super(context, mapProvider);
        this.selectedFence = null;
        this.fences = new ArrayList<>();
    }

    /**
     * 设置地图级别
     */
    public void setZoomLevel(final float lvl) {
        // Only stored here; markers and polygons read it when they are created, so fences already
        // on the map keep the visibility they got then.
        zoomLevel = lvl;
    }

    /**
     * Skips null fences and fences that lack a polygon or marker; hideFences does the same with
     * visibility set to false.
     */
    public void showFences() {
        if (hasFences()) {
            for (Fence f : fences) {
                if (f != null && f.getPolygon() != null) {
                    f.getPolygon().setVisible(true);
                }
                if (f != null && f.getMarker() != null) {
                    f.getMarker().setVisible(true);
                }
            }
        }
    }

    public void hideFences() {
        if (hasFences()) {
            for (Fence f : fences) {
                if (f != null && f.getPolygon() != null) {
                    f.getPolygon().setVisible(false);
                }
                if (f != null && f.getMarker() != null) {
                    f.getMarker().setVisible(false);
                }
            }
        }
    }

    /**
     * Linear search by id; TextUtils.equals also counts two null ids as a match.
     */
    private Fence findFence(final HeatInfoResult.RecommendFence fence) {
        if (fences != null && fences.size() > 0) {
            for (Fence f : fences) {
                if (TextUtils.equals(f.getFenceId(), fence.fenceID))
                    return f;
            }
        }
        return null;
    }

    /**
     * True only when the ids match and the descriptions differ, e.g. the same id with description
     * "A" against "B"; a null argument gives false.
     */
    private boolean isContentChanged(final Fence f1, final HeatInfoResult.RecommendFence f2) {
        if (f1 != null && f2 != null) {
            return TextUtils.equals(f1.fenceId, f2.fenceID)
                    && !TextUtils.equals(f1.getDescription(), f2.description);
        }
        return false;
    }

    public boolean hasFences() {
        return fences != null && fences.size() > 0;
    }

    /**
     * Looks only at the first fence in list order; an empty list or a first fence without a marker
     * gives false.
     */
    public boolean isFirstMarkerVisible() {
        final boolean hasFences = hasFences();
        if (hasFences) {
            final Fence f = fences.get(0);
            if (f.getMarker() != null && f.getMarker().isVisible()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Collects the location, each fence center, and the point MapUtils.mirrorPoint derives from
     * that center and the location, then fits the camera to them. A null location skips the camera
     * move, and the method returns true in every case.
     */
    @Override
    public boolean isSelectable(LatLng location, final DidiMap map) {
        final List<LatLng> points = new ArrayList<>();
        if (location != null) {
            points.add(location);
            for (Fence f : fences) {
                final LatLng center = f.getCenter();
                if (center != null) {
                    points.add(center);
                    points.add(MapUtils.mirrorPoint(center, location));
                }
            }
            moveCameraToBounds(points, map);
        }
        return true;
    }

    /**
     * Per entry the order is: reuse or discard the old match, build the marker, then the polygon.
     * The new list replaces the old one only after the loop, so clear() can clean up the old
     * fences that were not matched.
     */
    public void showFenceMarkers(final List<HeatInfoResult.RecommendFence> recmdFences,
                                 final SelectListener listener) {
        if (recmdFences != null && recmdFences.size() > 0) {
            final List<Fence> lstFences = new ArrayList<>();

            // Ids and uuids are joined without a separator for tracking, e.g. ids "12" and "34"
            // become "1234"; a null id appends "null".
            final StringBuilder taskUuids = new StringBuilder();
            final StringBuilder fenceIds = new StringBuilder();
            for (HeatInfoResult.RecommendFence f : recmdFences) {
                if (f == null) continue;
                NavLog.log(TAG, "showFenceMarkers fenceid=" + f.fenceID + " taskUuid=" + f.taskUuid);
                taskUuids.append(f.taskUuid);
                fenceIds.append(f.fenceID);

                final Fence fence = findFence(f);
                if (fence != null) {
                    // An unchanged fence moves to the new list and leaves fences, so the later
                    // clear() does not take its marker and polygon off the map; its look is not
                    // updated for the current selection.
                    if (!isContentChanged(fence, f)) {
                        NavLog.log(TAG, "no content changed");
                        lstFences.add(fence);
                        fences.remove(fence);
                        continue;
                    } else {
                        // A changed fence loses its marker and polygon now and is rebuilt below as
                        // a new fence.
                        NavLog.log(TAG, "content changed remove fence and marker ");
                        fence.remove();
                        fences.remove(fence);
                    }
                }

                boolean selected = false;
                Marker m = null;
                final Fence newFence = new Fence();
                newFence.setFenceId(f.fenceID);
                newFence.setTaskUuid(f.taskUuid);
                newFence.setDescription(f.description);
                newFence.setCenter(f.centerPoint != null
                        ? new LatLng(f.centerPoint.latitude, f.centerPoint.longitude) : null);

                //显示图标
                if (f.centerPoint != null && mapProvider != null && mapProvider.getMap() != null) {
                    final FenceMarker fenceMarker = new FenceMarker.FenceMarkerOptions().setContext(context)
                            .setMap(mapProvider.getMap())
                            .setEnabled(MapUtils.isVisibleAtZoom(zoomLevel))
                            .setPosition(new LatLng(f.centerPoint.latitude, f.centerPoint.longitude))
                            .setText2(f.description)
                            .setClickListener(new FenceClickListener(this, listener, newFence)).build();
                    newFence.setOverlay(fenceMarker);
                    // selected stays false when no id is recorded, so an empty selection never
                    // matches a fence, even one whose id is null.
                    if (!TextUtils.isEmpty(selectedFenceId)) {
                        selected = TextUtils.equals(selectedFenceId, f.fenceID);
                    }
                    if (selected) {
                        m = fenceMarker.createSelectedMarker();
                        selectedFence = newFence;
                    } else {
                        m = fenceMarker.createUnselectedMarker();
                    }
                    // A null marker drops this fence entirely: no polygon is drawn and it is not
                    // added to the new list.
                    if (m == null) {
                        NavLog.log(TAG, "showFenceMarkers marker is null");
                        continue;
                    } else {
                        newFence.setMarker(m);
                    }
                }

                //显示电子围栏
                if (f.fenceVertexList != null && f.fenceVertexList.size() > 0) {
                    final Polygon polygon = createPolygon(f.fenceVertexList);
                    NavLog.log(TAG, "addFence fenceId= " + f.fenceID);
                    newFence.setPolygon(polygon);
                    // The selected colors apply only when the marker branch ran and the fence
                    // matched the recorded id.
                    if (selected && polygon != null) {
                        polygon.setFillColor(context.getResources().getColor(R.color.xmap_fence_bg_selected_color));
                        polygon.setStrokeColor(context.getResources().getColor(R.color.xmap_fence_selected_color));
                    }
                }
                lstFences.add(newFence);
            }
            MapTracker.trackFenceShow(taskUuids.toString(), fenceIds.toString());
            // At this point fences holds only old entries that were neither reused nor already
            // removed; clear() takes them off the map before the new list is installed.
            clear();
            fences.addAll(lstFences);
        }
    }

    /**
     * Undoes the selected look of selectedFence by resetting the polygon colors and swapping in a
     * new unselected marker (setMarker removes the old one), then forgets both the fence and the
     * id.
     */
    public void unselectFence() {
        if (selectedFence != null) {
            // Assumes the selected fence has an overlay; a fence without one throws here.
            if (selectedFence.getPolygon() != null) {
                selectedFence.getPolygon().setFillColor(context.getResources()
                        .getColor(R.color.xmap_fence_bg_unselected_color));
                selectedFence.getPolygon().setStrokeColor(context.getResources()
                        .getColor(R.color.xmap_fence_unselected_color));
            }
            selectedFence.setMarker(selectedFence.getOverlay().createUnselectedMarker());
            selectedFence = null;
        }
        selectedFenceId = "";
    }

    /**
     * Takes every fence's marker and polygon off the map, drops selectedFence if it was one of
     * them, then empties the list; selectedFenceId is kept.
     */
    public void clear() {
        if (fences != null && fences.size() > 0) {
            synchronized (this.fences) {
                for (Fence fence : fences) {
                    if (fence != null) {
                        NavLog.log(TAG, "remove fenceand marker fenceId= " + fence.fenceId);
                        fence.remove();
                        if (selectedFence != null && selectedFence == fence) {
                            clearSelectedFence();
                        }
                    }
                }
            }
            fences.clear();
        }
    }

    /**
     * Returns the first fence in list order whose polygon contains the point, or null for a null
     * point, an empty list, or no hit.
     */
    public Fence findFenceAt(final LatLng point) {
        if (point != null && (fences != null && fences.size() > 0)) {
            for (Fence f : fences) {
                if (f != null) {
                    final Polygon p = f.getPolygon();
                    if (p != null
                            && MapUtils.isPointInPolygon(point.latitude, point.longitude, p.getPoints(),
                            true))
                        return f;
                }
            }
        }
        return null;
    }

    /**
     * Only records the selection and changes no colors or markers; the id takes effect the next
     * time showFenceMarkers builds fences.
     */
    public void selectFence(final Fence fence) {
        if (fence != null) {
            selectedFence = fence;
            selectedFenceId = fence.fenceId;
        }
    }

    public void clearSelectedFence() {
        selectedFence = null;
    }

    /**
     * Draws an outline in the unselected colors at z-index 70 with a 1.5 dp stroke converted to
     * pixels, visible according to zoomLevel; returns null without a context or map.
     */
    public Polygon createPolygon(final List<LatLng> vertexs) {
        if (context != null && mapProvider != null && mapProvider.getMap() != null) {
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(vertexs)
                    .zIndex(70.0f).fillColor(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color))
                    .strokeWidth((float) DisplayUtil.dip2px(context, 1.5f))
                    .strokeColor(context.getResources().getColor(R.color.xmap_fence_unselected_color));
            final Polygon polygon = mapProvider.getMap().addPolygon(polygonOptions);
            polygon.setVisible(MapUtils.isVisibleAtZoom(zoomLevel));
            return polygon;
        }
        return null;
    }

    public interface SelectListener {
        public void onFenceSelected(final Fence fence);
    }

    /**
     * Per-fence state: the map objects (polygon, marker, and the overlay that builds markers) plus
     * the id, uuid, description and center that showFenceMarkers copies from the server entry.
     */
    public static class Fence {

        private Polygon polygon;

        private String fenceId;

        private Marker marker;

        private FenceMarker overlay;

        private LatLng center;

        private String taskUuid;

        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public FenceMarker getOverlay() {
            return overlay;
        }

        public void setOverlay(FenceMarker overlay) {
            this.overlay = overlay;
        }

        public LatLng getCenter() {
            return center;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        public Marker getMarker() {
            return marker;
        }

        /**
         * Takes the marker and polygon off the map but keeps the references, so getMarker and
         * getPolygon still return them afterwards.
         */
        public void remove() {
            if (marker != null) {
                NavLog.log(TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                NavLog.log(TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }

        /**
         * Removes any previous marker from the map before storing the new one, so swapping markers
         * does not leave a stale one drawn.
         */
        public void setMarker(final Marker marker) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public void setPolygon(final Polygon polygon) {
            this.polygon = polygon;
        }

        public String getFenceId() {
            return fenceId;
        }

        public void setFenceId(final String fenceId) {
            this.fenceId = fenceId;
        }

    }
}
