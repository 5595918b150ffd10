/*
 * Drives CommonMarkerManager against an in-memory DidiMap, loading markers built from FenceRequest
 * labels. The test highlights one marker, reloads with a shorter list and clears, checking the
 * map's marker list and z levels after each step. Loading is posted to the main looper, so each
 * load is followed by an idle.
 */
package com.didi.sdk.foundation.map.xmaprouter.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonMarkerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DidiMap map = new DidiMap();

    /**
     * Builds a request whose label sits at lat, longitude 116.40, z index 3. One TextView serves
     * as both icon and label view.
     */
    private FenceRequest request(String title, double lat) {
        FenceRequest request = new FenceRequest();
        request.label = new FenceRequest.FenceLabel();
        request.label.title = title;
        request.label.latLng = new LatLng(lat, 116.40);
        request.label.zIndex = 3;
        TextView view = new TextView(context);
        view.setText(title);
        request.iconView = view;
        request.labelView = view;
        return request;
    }

    /**
     * Loaded markers are drawn; the highlighted one is redrawn one z level up and stays through a
     * reload that no longer names the others, which leave the map.
     */
    @Test
    public void highlightSurvivesAReloadThatDropsTheOthers() {
        // The map is given through a supplier that always returns this test's DidiMap.
        CommonMarkerManager manager = new CommonMarkerManager(context, () -> map);
        manager.loadMarkers(Arrays.asList(request("a", 39.90), request("b", 39.95)), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getMarkers().size());

        // The marker is found by its position and title; highlighting must redraw it in place
        // rather than add a marker, so the count stays 2.
        manager.setHighlight(manager.findMarker(new LatLng(39.95, 116.40), "b"));
        assertEquals(2, map.getMarkers().size());
        // Base z index 3 plus one level gives 4.
        assertEquals(4f, manager.highlightItem.marker.getZIndex(), 0f);

        manager.loadMarkers(Arrays.asList(request("b", 39.95)), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.getMarkers().size());
        // assertSame shows the highlighted marker object is kept through the reload, while marker
        // "a", absent from the new list, is removed.
        assertSame(manager.highlightItem.marker, map.getMarkers().get(0));

        manager.clearHighlight();
        // Clearing the highlight puts the z index back to the label's 3.
        assertEquals(3f, map.getMarkers().get(0).getZIndex(), 0f);
        // onDestroy must remove every marker the manager drew.
        manager.onDestroy();
        assertTrue(map.getMarkers().isEmpty());
    }
}
