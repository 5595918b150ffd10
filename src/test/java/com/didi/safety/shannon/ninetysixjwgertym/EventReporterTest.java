/*
 * Checks that EventReporter.reportEvent sends a single event to the backend's dd_sdk_log path with
 * the event code both as eventId and inside eventDetail. The server starts before and stops after
 * each test, so the requests it has received belong to this test only.
 */
package com.didi.safety.shannon.ninetysixjwgertym;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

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
    public void aCaptureClickReachesTheEventLogAtOnceUnderItsEventId() throws Exception {
        EventReporter.reportEvent(EventReporter.eventCode101032);

        List<BackendStandIn.Request> sent = server.received("dd_sdk_log");
        // The request can arrive after reportEvent returns, so this polls up to 300 times at 10
        // ms, about 3 s, and stops as soon as one shows up.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            sent = server.received("dd_sdk_log");
        }
        assertEquals(1, sent.size());
        // The body is a JSON array of event maps; eventDetail is itself a JSON string, compared as
        // text.
        List<Map<String, Object>> events = new Gson().fromJson(sent.get(0).body,
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        assertEquals(1, events.size());
        assertEquals("101032", events.get(0).get("eventId"));
        assertEquals("{\"eventid\":\"101032\"}", events.get(0).get("eventDetail"));
    }
}
