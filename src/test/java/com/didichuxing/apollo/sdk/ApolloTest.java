/*
 * Tests toggle fetching in Apollo against a BackendStandIn server that is started before each test
 * and stopped after it. Toggles are placed on the server with keepToggle and then fetched by
 * Apollo.init or by the async getToggle. waitForToggles polls a condition until a listener or a
 * callback has heard back. The tests check toggle state, experiment params and their defaults, the
 * request's app parameter, that listeners are told only when the toggles change, that the toggles
 * are kept in ToggleStore's shared preferences, and the off answer given when the server is gone.
 */
package com.didichuxing.apollo.sdk;

import static com.sdk.address.address.view.AddressTestSupport.keepToggle;
import static com.sdk.address.address.view.AddressTestSupport.waitForToggles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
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
public class ApolloTest {
    /**
     * setUp replaces this before every test, so a server stopped in one test does not carry over
     * to the next.
     */
    private BackendStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFetchesTheDriversTogglesTellsListenersAndKeepsThem() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        // One param is a number and one is a JSON string, so the typed reads below cover both
        // kinds.
        params.put("distance", 2500);
        params.put("config", "{\"v\":1}");
        keepToggle(server, "kfdriver_order_settings_prefer_distance", true, params);
        keepToggle(server, "closed_feature", false, null);
        List<String> heard = new ArrayList<>();
        // Each change notification adds "changed". The list also serves as the wait condition
        // after init.
        Apollo.addToggleStateChangeListener(() -> heard.add("changed"));

        Apollo.init(context);
        // init fetches in the background. The first notification shows that the toggles have
        // arrived.
        waitForToggles(() -> !heard.isEmpty());

        // The first request to Apollo.PATH carries the app's package name as its "app" parameter.
        assertEquals(context.getPackageName(), server.received(Apollo.PATH).get(0).param("app"));
        Toggle toggle = Apollo.getToggle("kfdriver_order_settings_prefer_distance");
        assertTrue(toggle.allow());
        // The server sent 2500, so the 3000f default is not used. The value comes back as a float
        // because the default is a float.
        assertEquals(2500f, toggle.getExperiment().getParam("distance", 3000f), 0f);
        assertEquals("{\"v\":1}", toggle.getExperiment().getParam("config", ""));
        assertFalse(Apollo.getToggle("closed_feature").allow());
        // A name the server never sent reads as off, and its experiment returns the caller's
        // default, 7.
        assertFalse(Apollo.getToggle("never_sent").allow());
        assertEquals(Integer.valueOf(7), Apollo.getToggle("never_sent").getExperiment().getParam("x", 7));

        // A fetch that brings the same toggles tells nobody; the toggles are kept for the next start.
        List<ToggleResponse> again = new ArrayList<>();
        // This async request starts a second fetch that brings the same toggles. Its callback list
        // is what the next wait checks.
        Apollo.getToggle("closed_feature", null, 3000, 3000, again::add);
        waitForToggles(() -> !again.isEmpty());
        // There is still only one "changed", because the second fetch brought identical toggles
        // and listeners were not told again.
        assertEquals(List.of("changed"), heard);
        // The JSON stored under KEY_TOGGLES still holds the distance param.
        assertTrue(context.getSharedPreferences(ToggleStore.PREFS, Context.MODE_PRIVATE)
                .getString(ToggleStore.KEY_TOGGLES, "").contains("\"distance\":2500"));
    }

    @Test
    public void asyncRequestAnswersTheToggleOrOffWhenTheServerIsAway() throws Exception {
        keepToggle(server, "mait_demo_android", true, new LinkedHashMap<>(Map.of("config", "{}")));
        List<ToggleResponse> answers = new ArrayList<>();
        Apollo.getToggle("mait_demo_android", null, 3000, 3000, answers::add);
        waitForToggles(() -> answers.size() == 1);
        // The first answer comes from the server, and the toggle is on.
        assertTrue(answers.get(0).isFromServer());
        assertTrue(answers.get(0).getToggle().allow());

        // With the server stopped and ToggleStore cleared by an empty array, nothing can supply
        // the toggle for the next request.
        server.stop();
        ToggleStore.update(new org.json.JSONArray());
        Apollo.getToggle("mait_demo_android", null, 3000, 3000, answers::add);
        waitForToggles(() -> answers.size() == 2);
        // The answer is marked as not from the server, and the toggle reads off.
        assertFalse(answers.get(1).isFromServer());
        assertFalse(answers.get(1).getToggle().allow());
    }

    @Test
    public void paramsTakeTheTypeOfTheirDefault() throws Exception {
        Experiment e = new Experiment(new JSONObject("{\"n\":3,\"f\":1.5,\"s\":\"2\",\"b\":1,\"t\":\"x\"}"));
        // The type of the default chooses the conversion: the JSON number 3 read with a Long
        // default gives 3L.
        assertEquals(Long.valueOf(3), e.getParam("n", 0L));
        // 1.5 read with an int default gives 1, so the fraction is dropped.
        assertEquals(Integer.valueOf(1), e.getParam("f", 0));
        // The string "2" is parsed to the int 2.
        assertEquals(Integer.valueOf(2), e.getParam("s", 0));
        // The number 3 read with a String default becomes "3".
        assertEquals("3", e.getParam("n", ""));
        // 1 read with a boolean default becomes TRUE.
        assertEquals(Boolean.TRUE, e.getParam("b", false));
        // "x" cannot become an int, so the default 9 is returned.
        assertEquals(Integer.valueOf(9), e.getParam("t", 9));
    }
}
