/*
 * Tests that OmegaTracker passes speech events to OmegaSDK only while the Apollo toggle
 * Android_tts_omega_share_toggle allows it. The test writes a toggles map into the test server's
 * driver state, then fetchToggles runs Apollo.init again and idles the main looper until the
 * toggle reads the wanted value. tearDown removes the map and fetches again, so the toggle reads
 * as off before the server stops.
 */
package com.didi.speechsynthesizer.omega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerTest {
    private static final String TOGGLE = "Android_tts_omega_share_toggle";
    private BackendStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // Recorded events are cleared so that only this test's reports are counted.
        OmegaSDK.clearEvents();
    }

    @After
    public void tearDown() throws Exception {
        server.state.driver.remove("toggles");
        fetchToggles(false);
        server.stop();
        OmegaSDK.clearEvents();
    }

    /**
     * Waits up to 5 s for the toggle to read allow and returns silently on timeout, leaving any
     * mismatch to the assertions.
     */
    private void fetchToggles(boolean allow) throws InterruptedException {
        Apollo.init(context);
        long end = System.currentTimeMillis() + 5000;
        // Each round moves the main looper 50 ms and sleeps 20 ms, so work done on either the main
        // thread or another thread can complete.
        while (Apollo.getToggle(TOGGLE).allow() != allow && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private List<String> trackedIds() {
        List<String> ids = new ArrayList<>();
        for (Event event : OmegaSDK.getEvents()) {
            ids.add(event.getEventId());
        }
        return ids;
    }

    @Test
    public void speechEventsAreReportedOnlyWhileTheShareToggleIsOn() throws Exception {
        OmegaTracker.reportEvent("tts_play_start");
        // The toggle is not yet on, so the event is not recorded.
        assertTrue(OmegaSDK.getEvents().isEmpty());

        Map<String, Object> toggle = new LinkedHashMap<>();
        // A map from toggle name to its fields, with allow set to true.
        toggle.put("allow", true);
        Map<String, Object> toggles = new LinkedHashMap<>();
        toggles.put(TOGGLE, toggle);
        server.state.driver.put("toggles", toggles);
        fetchToggles(true);

        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("text_len", 12);
        OmegaTracker.reportEvent(new OmegaEvent("tts_play_end", "ok", attrs));
        OmegaTracker.reportEvent(new OmegaEvent(new Event("tts_engine_error")));
        // A null event adds nothing, so only two ids are tracked.
        OmegaTracker.reportEvent((OmegaEvent) null);

        // The ids come back in the order the events were reported.
        assertEquals(java.util.Arrays.asList("tts_play_end", "tts_engine_error"), trackedIds());
    }
}
