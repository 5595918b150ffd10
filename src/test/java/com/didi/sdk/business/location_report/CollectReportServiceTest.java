/*
 * Checks that the CollectReporter loaded through ServiceLoader uploads position and state only
 * while its remote toggle allows it. setUp starts a BackendStandIn server, sets the driver offline
 * and feeds the location service one fix. The toggle is switched by changing the server's toggles
 * map and re-initialising the toggle library, and fetchToggle waits until the new value reads
 * back. tearDown removes the toggle and waits for it to read off, so later tests start with it
 * disabled.
 */
package com.didi.sdk.business.location_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.CollectReporter;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.business.carstatus.CarStatusManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CollectReportServiceTest {
    private static final String TOGGLE = "hhdriver_collect_report_switch";
    private static final String PATH = "dUploadCollectInfo/index";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        CarStatusManager.getInstance().setOnline(false);
        LocationService.getInstance().start();
        // The fix at 39.9, 116.4 is the one the upload's lat parameter is checked against later.
        LocationSdkManager.deliverLocation(new DIDILocation(39.9, 116.4, 5f, "gps"));
    }

    @After
    public void tearDown() throws Exception {
        server.state.driver.remove("toggles");
        fetchToggle(false);
        server.stop();
    }

    /** Started with the stream's switch off nothing is sent; with it on, the timer's first tick uploads the position and state. */
    @Test
    public void startUploadsOnlyWhileSwitchIsOn() throws Exception {
        CollectReporter reporter = ServiceLoader.load(CollectReporter.class).get();
        reporter.start();
        // Four seconds of looper time plus 300 ms of real time give the reporter's timer room to
        // fire. No upload may reach the server in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        assertTrue(server.received(PATH).isEmpty());

        // The server's toggles map goes from the toggle's name to a map with allow set to true.
        server.state.driver.put("toggles", Collections.singletonMap(TOGGLE, Collections.singletonMap("allow", true)));
        fetchToggle(true);
        // A second start is made with the toggle now on, and this time the first tick must upload.
        reporter.start();
        long end = System.currentTimeMillis() + 10000;
        while (server.received(PATH).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        BackendStandIn.Request upload = server.received(PATH).get(0);
        assertEquals("HH_ACTION_UPLOAD_COLLECT_INFO", upload.param("action"));
        // biz_status is expected to be "1" while the driver is offline, as set in setUp.
        assertEquals("1", upload.param("biz_status"));
        // startsWith allows for any extra digits in how the latitude is formatted.
        assertTrue(upload.param("lat").startsWith("39.9"));
    }

    /**
     * Re-initialises the toggle library so it fetches the server's current toggles.
     */
    private void fetchToggle(boolean allow) throws InterruptedException {
        Apollo.init(context);
        long end = System.currentTimeMillis() + 5000;
        // Polls the toggle every 50 ms of looper time plus a 20 ms sleep, for up to 5 s, then
        // asserts it has the wanted value.
        while (ToggleService.getInstance().getToggle(TOGGLE).allow() != allow && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(allow, ToggleService.getInstance().getToggle(TOGGLE).allow());
    }
}
