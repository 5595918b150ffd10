/*
 * Checks that ToggleServiceImpl answers toggle questions from Apollo's state. keepToggle gives the
 * per-test server one toggle with a sample_rate param, and a listener is registered on the bridge
 * before Apollo.init. waitForToggles blocks until that listener has fired. After that, allow and
 * getParams report the served toggle and its param. For a toggle never served they fall back to
 * false and to the caller's default.
 */
package com.didichuxing.ninetysixjwgertym;

import static com.sdk.address.address.view.AddressTestSupport.keepToggle;
import static com.sdk.address.address.view.AddressTestSupport.waitForToggles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        keepToggle(server, "omega_upload_sample", true, new LinkedHashMap<>(Map.of("sample_rate", 25)));

        ToggleServiceImpl bridge = new ToggleServiceImpl();
        List<String> heard = new ArrayList<>();
        // The listener is registered before Apollo.init so it hears the first load; heard must
        // then hold exactly one "changed".
        bridge.addToggleStateChangeListener(() -> heard.add("changed"));
        Apollo.init(RuntimeEnvironment.getApplication());
        waitForToggles(() -> !heard.isEmpty());

        assertEquals(List.of("changed"), heard);
        assertTrue(bridge.allow("omega_upload_sample"));
        // The served 25 wins over the default of 100 passed here.
        assertEquals(Integer.valueOf(25), bridge.getParams("omega_upload_sample", "sample_rate", 100));
        assertFalse(bridge.allow("never_sent"));
        // For an unknown toggle the caller's default comes back unchanged.
        assertEquals("off", bridge.getParams("never_sent", "mode", "off"));
    }
}
