/*
 * Checks that DefaultEventTracker sends a session's events to the "dd_sdk_log" path of a
 * BackendStandIn server when the end event is tracked. setUp starts the server and gives
 * DFAppConfig an AppConfig with the Robolectric application and debug turned off. The test polls
 * the server for up to about 3 s and decodes the JSON body with Gson. It then checks the event
 * order, session ids, detail, channel, bizCode and seqId.
 */
package com.didichuxing.dfbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DefaultEventTrackerTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        DFAppConfig.getInstance().setAppConfig(new AppConfig() {
            @Override
            public android.content.Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSessionsEventsReachTheLogServerWhenItEnds() throws Exception {
        // bizCode "biz7" and session "s1". The sent events show "start" as the opening event's id,
        // and tracking "end" is what triggers the send.
        DefaultEventTracker tracker = new DefaultEventTracker("biz7", "tok", "s1", "end", "start");
        // start records the "start" event first, as events[0] shows.
        tracker.start();
        // The value 5 appears in the event detail as {"code":5}.
        tracker.track("shown", 5);
        // The new session id applies only to later events: events[0] keeps "s1" and events[2]
        // carries "s2".
        tracker.setSessionId("s2");
        tracker.track("end");

        List<BackendStandIn.Request> sent = server.received("dd_sdk_log");
        // The upload happens off the test thread, so this polls 300 times at 10 ms each.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            sent = server.received("dd_sdk_log");
        }
        assertEquals(1, sent.size());
        List<Map<String, Object>> events = new Gson().fromJson(sent.get(0).body,
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        assertEquals(3, events.size());
        assertEquals("start", events.get(0).get("eventId"));
        assertEquals("s1", events.get(0).get("sessionId"));
        assertEquals("{\"code\":5}", events.get(1).get("eventDetail"));
        assertEquals("1", events.get(1).get("channel"));
        assertEquals("biz7", events.get(1).get("bizCode"));
        assertEquals("s2", events.get(2).get("sessionId"));
        assertEquals("{}", events.get(2).get("extra"));
        // The "shown" and "end" events share one seqId.
        assertTrue(events.get(1).get("seqId").equals(events.get(2).get("seqId")));
    }
}
