/*
 * Checks OnlineStateServiceProviderImpl's online, offline, refused-start and refresh paths against
 * a BackendStandIn server. setUp forces CarStatusManager offline, builds the provider, runs 300 ms
 * of looper time, and registers an InterceptListener that appends one word per callback to events.
 * Each test then makes a request and calls waitFor, which drains the looper until the expected
 * number of events has arrived. The test reads the order of callbacks from their positions in the
 * list.
 */
package com.didi.sdk.business.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateServiceProviderImplTest {

    private BackendStandIn server;
    private OnlineStateServiceProviderImpl provider;
    /**
     * Callback log in order of arrival. JUnit makes a new test instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        CarStatusManager.getInstance().setOnline(false);
        provider = new OnlineStateServiceProviderImpl();
        // Runs 300 ms of the provider's scheduled start-up work before the listener is registered,
        // so none of that work can reach events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        provider.addListener(new OnlineStateServiceProvider.InterceptListener() {
            @Override
            public void onStartOffIntercepted(boolean intercepted) {
                events.add("start-off intercepted");
            }

            @Override
            public void onEndOffIntercepted(boolean intercepted) {
                events.add("end-off intercepted");
            }

            @Override
            public void onOnline(boolean ignoreWaybill, Bundle dialogOptions) {
                events.add("online");
            }

            @Override
            public void onOffline(boolean ignoreWaybill, Bundle dialogOptions) {
                events.add("offline");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Going online and then offline: each request reaches the server and the listeners hear the change. */
    @Test
    public void goOnlineThenOffline() {
        // The call itself returns false. The change is confirmed only through the listener event
        // that waitFor waits on.
        assertFalse(provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.online()));
        waitFor(1);
        assertEquals("online", events.get(0));
        assertTrue(provider.isOnline());
        assertTrue(server.state.online);
        // Going online sends online_status 1.
        assertEquals("1", server.received("dSetOnlineStatus/index").get(0).param("online_status"));

        provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.offline());
        waitFor(2);
        assertEquals("offline", events.get(1));
        assertTrue(provider.isOffline());
        assertFalse(server.state.online);
    }

    /** A start-off the server refuses leaves the driver offline and tells intercept listeners. */
    @Test
    public void refusedStartOffIsIntercepted() {
        // A "blocked" entry in the server's driver data makes the server refuse the start. Only
        // the intercept callback may fire, not the online one.
        server.state.driver.put("blocked", "documents expired");
        provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.online());
        waitFor(1);
        assertEquals("start-off intercepted", events.get(0));
        assertTrue(provider.isOffline());
        assertFalse(server.state.online);
    }

    /** The state read from the server is taken over. */
    @Test
    public void refreshReadsServerState() {
        server.state.online = true;
        // A refresh raises no listener event, so the loop polls isOnline directly instead of using
        // waitFor.
        provider.refreshStatus();
        long end = System.currentTimeMillis() + 10000;
        while (!provider.isOnline() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // After the refresh the provider reports its status as ready and has taken over the
        // server's online state.
        assertTrue(provider.isStatusReady());
        assertTrue(provider.isOnline());
    }

    /**
     * Drains the looper every 10 ms until count events have arrived or 10 s pass. The final
     * assertEquals prints the event list on failure, and it also fails if more than count events
     * had arrived by then.
     */
    private void waitFor(int count) {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(events.toString(), count, events.size());
    }

    /**
     * Turns an interrupt into an AssertionError, so the waits need no throws clause.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
