/*
 * Checks the two reporting paths. StatReporter sends load events as HTTP requests to the
 * BackendStandIn server's /stat, and EngineTracker records engine steps through OmegaSDK, whose
 * recorded events the test reads back. The first test sends three loads and expects exactly two on
 * the server.
 */
package com.didi.mait.sdk.ninetysixagviol;

import static org.junit.Assert.assertEquals;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<BackendStandIn.Request> awaitStats(int count) {
        MainLooperWait.waitFor(() -> server.received("/stat").size() >= count, 5000);
        return server.received("/stat");
    }

    @Test
    public void aModuleLoadIsReportedWithItsModuleAndANotSentEventStaysOut() throws Exception {
        BundleConfig config = new BundleConfig();
        config.version = "12";
        BundleConfig.Module module = new BundleConfig.Module();
        module.id = "7";
        module.version = "1.2";
        config.modules = Collections.singletonList(module);

        // The sixth argument is 0 here, the case the later assertion message calls not meant to be
        // sent; the two calls below pass 1 and are the ones expected on the server.
        StatReporter.reportLoad("driver", "6.1.0", config, "mait://home/index.js", module, 0, 0);
        StatReporter.reportLoad("driver", "6.1.0", config, "mait://home/index.js", module, 1, 0);
        // No module is found for gone.js, so its event is expected with module_id '0' and status
        // -1.
        StatReporter.reportLoad("driver", "6.1.0", config, "mait://home/gone.js", null, 1, 0);

        List<BackendStandIn.Request> sent = awaitStats(2);
        // awaitStats returns once two requests are in; this extra pause gives a third time to
        // arrive before the exact count is checked.
        Thread.sleep(100);
        assertEquals("an event not meant to be sent (ot 0) is dropped", 2, server.received("/stat").size());
        for (BackendStandIn.Request r : sent) {
            assertEquals("tech_mait_sdk_load", r.param("e"));
            assertEquals(StatReporter.BASE_URL, r.headers.get("referer"));
            // attrs is sent as a JSON string parameter; Gson reads its numbers as Double, hence
            // 0.0 and -1.0 for status.
            Map<?, ?> attrs = new Gson().fromJson(r.param("attrs"), Map.class);
            // Tells the two events apart by URL, since the order in which they arrive is not
            // relied on.
            boolean found = r.param("url").endsWith("index.js");
            assertEquals(found ? "7" : "0", attrs.get("module_id"));
            assertEquals(found ? 0.0 : -1.0, attrs.get("status"));
            assertEquals("12", attrs.get("static_version"));
        }
        // Modules are described as id:version, here 7:1.2.
        assertEquals("7:1.2", StatReporter.describeModules(config));
    }

    @Test
    public void engineStepsReachTheTrackingSdkWithTheirBundleAndOutcome() {
        // Cleared first so that only the two events below are counted.
        OmegaSDK.clearEvents();
        EngineTracker.trackUnzipBundle("driver", "12", false, -102, 35);
        EngineTracker.trackEngineItem("driver", "12", "first_render", "home", true, 0, 80);
        List<Event> events = OmegaSDK.getEvents();
        assertEquals(2, events.size());
        Map<String, Object> unzip = events.get(0).getAttrs();
        assertEquals("Hummer", unzip.get("source"));
        assertEquals("driver", unzip.get("app_id"));
        assertEquals("unzip_bundle", unzip.get("name"));
        // The false passed to trackUnzipBundle arrives as success 0, and -102 as the string
        // '-102'.
        assertEquals(0, unzip.get("success"));
        assertEquals("-102", unzip.get("error_code"));
        // trackEngineItem's fourth argument, home, is recorded under value.
        assertEquals("home", events.get(1).getAttrs().get("value"));
    }
}
