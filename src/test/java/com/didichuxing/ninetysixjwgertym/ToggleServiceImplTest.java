package com.didichuxing.ninetysixjwgertym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;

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
public class ToggleServiceImplTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trackingAsksTheDriversTogglesThroughTheBridgeAndHearsTheirChange() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> toggles = (Map<String, Object>) server.state.driver
                .computeIfAbsent("toggles", k -> new LinkedHashMap<String, Object>());
        Map<String, Object> toggle = new LinkedHashMap<>();
        toggle.put("allow", true);
        toggle.put("params", new LinkedHashMap<>(Map.of("sample_rate", 25)));
        toggles.put("omega_upload_sample", toggle);

        ToggleServiceImpl bridge = new ToggleServiceImpl();
        List<String> heard = new ArrayList<>();
        bridge.addToggleStateChangeListener(() -> heard.add("changed"));
        Apollo.init(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 5000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals(List.of("changed"), heard);
        assertTrue(bridge.allow("omega_upload_sample"));
        assertEquals(Integer.valueOf(25), bridge.getParams("omega_upload_sample", "sample_rate", 100));
        assertFalse(bridge.allow("never_sent"));
        assertEquals("off", bridge.getParams("never_sent", "mode", "off"));
    }
}
