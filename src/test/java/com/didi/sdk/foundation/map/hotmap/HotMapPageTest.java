/*
 * Opens the heat map page through its intent with a BackendStandIn server running and a fixed
 * device location. It then drives the route button and checks the one request sent, the card text,
 * the distance and the marker on the map. waitFor advances real and looper time together, because
 * the reply arrives asynchronously and is posted back to the main thread.
 */
package com.didi.sdk.foundation.map.hotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.didi.sdk.foundation.map.R;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HotMapPageTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // the device's fix is the test's
        LocationService.getInstance().start();
        // The fix's latitude 39.9123 is why the request's disp_center_lat below must start with
        // "39.91".
        LocationSdkManager.deliverLocation(new DIDILocation(39.9123, 116.4051, 5f, "gps"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The heat map page opened by its intent shows the driver offline; the route button asks the
     * server for the dispatch centre of the map's centre (the driver's place), which the card shows
     * and the map marks. A second tap while that answer is pending asks nothing more.
     */
    @Test
    public void routeButtonShowsTheDispatchCentreOfTheMapCentre() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.peltelin.driver", HotMapActivity.class.getName());
        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class, intent).setup().get();
        HomeFragment page = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotmap_content);
        View root = page.getView();
        assertEquals(activity.getString(R.string.hot_map_fragment_offline_text),
                ((TextView) root.findViewById(R.id.tv_online)).getText().toString());

        // The second click comes while the first answer is still pending, so only one request may
        // reach the server.
        root.findViewById(R.id.hot_map_zoom_back).performClick();
        root.findViewById(R.id.hot_map_zoom_back).performClick();
        TextView name = root.findViewById(R.id.location_tv);
        waitFor(() -> name.getText().length() > 0);

        List<BackendStandIn.Request> asked = server.received("dHeatMap/index");
        assertEquals(1, asked.size());
        assertEquals("-1", asked.get(0).param("label_list"));
        // The request carries the map centre, which is the driver's fix; the card and marker
        // values below come from the reply instead.
        assertTrue(asked.get(0).param("disp_center_lat").startsWith("39.91"));
        assertEquals("Dispatch centre 39.92,116.41", name.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nav_card_content).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.distance_tv)).getText().toString().endsWith(" km"));
        assertEquals(1, page.map.getMarkers().size());
        // The marker latitude 39.915 is checked to 1e-9, so it must be the reply's value, not the
        // fix's 39.9123.
        assertEquals(39.915, page.map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    /**
     * Polls up to 200 rounds; each round sleeps 20 ms of real time and advances the main looper by
     * 100 ms. That gives about 4 s of wall time before the final assertion reports "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
