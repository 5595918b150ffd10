/*
 * Drives CommonFenceMarker against an in-memory DidiMap with fences built from FenceRequest items.
 * It checks the polygons and markers drawn, the select listener fired by a marker click, and point
 * lookup through findFenceAt. A second update drops a fence, and the final clear removes the
 * polygons. Updates are posted to the main looper, so each is followed by an idle.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonFenceMarkerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DidiMap map = new DidiMap();

    /**
     * Builds fence id with a right triangle of points in "lng,lat;" order around lat, a label at
     * (lat, 116.40) and normal and highlight colours.
     */
    private FenceRequest request(String id, double lat) {
        FenceRequest request = new FenceRequest();
        request.item = new FenceRequest.FenceItem();
        request.item.fenceId = id;
        // For "b" at 39.95 the vertices are (116.39, 39.94), (116.41, 39.94) and (116.41, 39.96).
        // The hypotenuse runs lat = 39.94 + (lng − 116.39), so the point (39.945, 116.405) lies
        // inside, below 39.955.
        request.item.points = "116.39," + (lat - 0.01) + ";116.41," + (lat - 0.01) + ";116.41," + (lat + 0.01);
        request.label = new FenceRequest.FenceLabel();
        request.label.latLng = new LatLng(lat, 116.40);
        request.style = new FenceRequest.FenceStyle();
        request.style.fillColor = "#11000000";
        request.style.strokeColor = "#FF0000FF";
        request.style.highlightFillColor = "#22000000";
        request.style.highlightStrokeColor = "#FFFF0000";
        TextView icon = new TextView(context);
        icon.setText(id);
        request.iconView = icon;
        request.labelView = icon;
        return request;
    }

    /**
     * The fences posted to the map are drawn with their markers; a tap on a marker tells the
     * select listener of its fence, and fences left out of the next list leave the map.
     */
    @Test
    public void updateDrawsFencesTellsTapsAndDropsStaleOnes() {
        // Every call gets this test's map through the supplier.
        CommonFenceMarker marker = new CommonFenceMarker(context, () -> map);
        List<CommonFenceMarker.Fence> selected = new ArrayList<>();
        marker.updateFences(Arrays.asList(request("a", 39.90), request("b", 39.95)), selected::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, map.getPolygons().size());
        // The second polygon is fence "b", drawn with its normal, unselected stroke colour.
        assertEquals(Color.parseColor("#FF0000FF"), map.getPolygons().get(1).getStrokeColor());

        // Clicking the second marker must pass fence "b" to the listener given to updateFences.
        map.getMarkers().get(1).click();
        assertEquals("b", selected.get(0).getFenceId());
        // The same Fence object must come back from both the click and the point lookup.
        assertSame(selected.get(0), marker.findFenceAt(new LatLng(39.945, 116.405)));

        // "b" is left out, so its marker and polygon must go, and the lookup that found it now
        // returns null.
        marker.updateFences(Arrays.asList(request("a", 39.90)), selected::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.getMarkers().size());
        assertEquals(1, map.getPolygons().size());
        assertNull(marker.findFenceAt(new LatLng(39.945, 116.405)));

        marker.clearFences();
        assertTrue(map.getPolygons().isEmpty());
    }
}
