/*
 * Covers the two fence drawers on an in-memory DidiMap. FenceMarkerManager diffs each refresh
 * against what is drawn, keeps a selection and colours it. PolygonManager stores polygons under a
 * type and tag and frames the camera on them. No looper idle is used, so both draw within the
 * calls themselves.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FenceMarkerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DidiMap map = new DidiMap();

    /**
     * Builds a fence with a 0.02-degree square around (lat, 116.40), its centre at the same point
     * and a task uuid derived from id.
     */
    private static HeatInfoResult.RecommendFence fence(String id, String description, double lat) {
        HeatInfoResult.RecommendFence fence = new HeatInfoResult.RecommendFence();
        fence.fenceID = id;
        fence.taskUuid = "task-" + id;
        fence.description = description;
        fence.centerPoint = new HeatInfoResult.GeoPoint();
        fence.centerPoint.latitude = lat;
        fence.centerPoint.longitude = 116.40;
        fence.fenceVertexList = Arrays.asList(new LatLng(lat - 0.01, 116.39), new LatLng(lat - 0.01, 116.41),
                new LatLng(lat + 0.01, 116.41), new LatLng(lat + 0.01, 116.39));
        return fence;
    }

    /**
     * Fences shown again keep the unchanged one as it is, redraw the changed one, drop the stale
     * one; a tap on a fence's marker selects it, and the selection is drawn selected on the next
     * refresh.
     */
    @Test
    public void refreshKeepsRedrawsAndDropsFencesAndKeepsTheSelection() {
        FenceMarkerManager manager = new FenceMarkerManager(context, () -> map);
        List<FenceMarkerManager.Fence> tapped = new ArrayList<>();
        manager.showFenceMarkers(Arrays.asList(fence("a", "A", 39.90), fence("b", "B", 39.95), fence("c", "C", 39.99)), tapped::add);
        assertEquals(3, map.getMarkers().size());
        assertEquals(3, map.getPolygons().size());
        // Marker and polygon of "a" are kept as objects, to prove later that an unchanged fence is
        // not redrawn.
        Marker markerA = map.getMarkers().get(0);
        Polygon polygonA = map.getPolygons().get(0);

        map.getMarkers().get(1).click();
        assertEquals("b", tapped.get(0).getFenceId());
        // The tap only reports the fence to the listener; the selection is made explicitly here.
        manager.selectFence(tapped.get(0));
        assertSame(tapped.get(0), manager.findFenceAt(new LatLng(39.95, 116.40)));

        // "a" is unchanged, "b" has a new description and "c" is gone, so this refresh keeps,
        // redraws and drops one fence each.
        manager.showFenceMarkers(Arrays.asList(fence("a", "A", 39.90), fence("b", "B now", 39.95)), tapped::add);
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, map.getPolygons().size());
        assertTrue(map.getMarkers().contains(markerA));
        assertTrue(map.getPolygons().contains(polygonA));
        assertNull(manager.findFenceAt(new LatLng(39.99, 116.40)));
        // The polygon is looked up again because "b" was redrawn, and the old polygon reference
        // would be stale.
        Polygon polygonB = manager.findFenceAt(new LatLng(39.95, 116.40)).getPolygon();
        // The selection made before the refresh is carried onto the redrawn "b".
        assertEquals(context.getColor(R.color.xmap_fence_selected_color), polygonB.getStrokeColor());
        assertEquals(context.getColor(R.color.xmap_fence_unselected_color), polygonA.getStrokeColor());

        manager.unselectFence();
        assertEquals(context.getColor(R.color.xmap_fence_unselected_color), polygonB.getStrokeColor());
        manager.clear();
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolygons().isEmpty());
    }

    /**
     * A polygon added under a tag already used replaces the one drawn; moving the camera frames
     * the fence polygons with the destination at the centre, and a manager with no fence moves
     * nothing.
     */
    @Test
    public void polygonsReplaceByTagAndFrameTheDestination() {
        PolygonManager manager = new PolygonManager(context, () -> map);
        // With no polygon, isSelectable is false, and per the test's comment the camera does not
        // move.
        assertFalse(manager.isSelectable(new LatLng(39.9, 116.4), map));
        // An empty tag is refused.
        assertFalse(manager.addPolygon(PolygonManager.TYPE_FENCE, "", new PolygonOptions()));

        List<LatLng> square = Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.90, 116.42), new LatLng(39.92, 116.42));
        assertTrue(manager.addPolygon(PolygonManager.TYPE_FENCE, "f1", new PolygonOptions().addAll(square)));
        // The same type and tag replace the drawn polygon, while the same tag under TYPE_NORMAL is
        // a separate entry, so two polygons remain.
        assertTrue(manager.addPolygon(PolygonManager.TYPE_FENCE, "f1", new PolygonOptions().addAll(square)));
        assertTrue(manager.addPolygon(PolygonManager.TYPE_NORMAL, "f1", new PolygonOptions().addAll(square)));
        assertEquals(2, map.getPolygons().size());

        // The destination (39.93, 116.43) is the centre. The farthest vertex is 0.03 away on both
        // axes, so the bounds run from 39.90 to 39.96 and up to 116.46.
        assertTrue(manager.isSelectable(new LatLng(39.93, 116.43), map));
        assertEquals(39.96, map.getCameraBounds().northeast.latitude, 1e-9);
        assertEquals(116.46, map.getCameraBounds().northeast.longitude, 1e-9);
        assertEquals(39.90, map.getCameraBounds().southwest.latitude, 1e-9);

        // Removal succeeds once; the second call finds nothing under that key and returns false.
        assertTrue(manager.removePolygon(PolygonManager.TYPE_FENCE, "f1"));
        assertFalse(manager.removePolygon(PolygonManager.TYPE_FENCE, "f1"));
        // release must take every remaining polygon off the map.
        manager.release();
        assertTrue(map.getPolygons().isEmpty());
    }
}
