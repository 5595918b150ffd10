/*
 * Follows a refused broadcast order through the whole app. AppHost launches the home page,
 * OrderTestSupport pushes order r1 and presses refuse on its grab page, and the test counts the
 * refuse and strive-status requests the BackendStandIn server receives. Main-looper time is
 * advanced by hand with idleFor, so the 3 s status poll can be stepped through one tick at a time.
 */
package com.didi.sdk.business.broadorder;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.pushOrder;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.refuseOnGrabPage;
import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static com.didi.sdk.tools.utils.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderRefuserTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.close();
        server.stop();
        // the order the test left in the JVM-wide cache goes with it
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    /**
     * The driver refuses a pushed order on its grab page: the refuse goes up with the order's push
     * token, its strive status is asked once and again every 3 s while undecided, and no more once
     * the server cancelled the order.
     */
    @Test
    public void refusedOrderIsPolledCalmlyUntilCancelled() throws Exception {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        waiting.put("duration", 15);
        server.state.orders.put("r1", waiting);
        FragmentActivity home = (FragmentActivity) AppHost.launch();

        pushOrder("r1");
        refuseOnGrabPage(home);

        // The refuse leads to one status query. The refuse request itself must carry push token
        // "t".
        await(() -> server.received("dGetStriveStatus/index").size() == 1);
        assertEquals("t", server.received("dRefuseBroadOrder/index").get(0).param("push_token"));
        // Waits 500 ms of real time on a condition that never holds. Because the looper clock has
        // not moved, no second query may have arrived by then.
        waitFor(() -> false, 500);
        assertEquals(1, server.received("dGetStriveStatus/index").size());

        // Advancing the looper clock by 3 s lets the scheduled poll run, which gives the second
        // query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.received("dGetStriveStatus/index").size() == 2);

        // The server now reports status 7, the cancelled state, and the third poll receives it.
        waiting.put("status", 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.received("dGetStriveStatus/index").size() == 3);
        // Six more seconds would allow two more polls at the 3 s interval. The count staying at 3
        // shows that polling stopped after the cancelled reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> false, 500);
        assertEquals(3, server.received("dGetStriveStatus/index").size());
    }
}
