/*
 * Runs Initializer.initialize() and checks the results of the running-order query, collected from
 * "action_running_order_result" by runningOrderResults. The result is 1 when the server holds
 * o-serving in status 2 next to an order in status 5, 0 when it holds only an order in status 0,
 * and -1 when the server is stopped. Teardown unregisters the receiver, which was registered on
 * the application rather than on a page, then clears the serving status and the o-serving cache
 * entry before stopping the server.
 */
package com.peltelin.driver.order_serving.serving.util;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.runningOrderResults;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.init.Initializer;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** The home page's start asks for a running order; its result is the broadcast the pop-up banner waits for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class RunningOrderManagerTest {
    private BackendStandIn server;
    private final List<Integer> results = new ArrayList<>();
    /**
     * Kept so that tearDown can unregister it from the application's LocalBroadcastManager.
     */
    private BroadcastReceiver receiver;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        receiver = runningOrderResults(results);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).unregisterReceiver(receiver);
        ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("o-serving");
        server.stop();
    }

    private void awaitResult() throws InterruptedException {
        settle(() -> !results.isEmpty());
    }

    @Test
    public void startFindsTheOrderInServiceAndTellsTheHome() throws Exception {
        server.state.orders.put("o-finished", serverOrder(5));
        // Two orders are held, but only o-serving is expected to become the serving order.
        server.state.orders.put("o-serving", serverOrder(2));

        Initializer.initialize();
        awaitResult();

        assertEquals(List.of(1), results);
        // Exactly one dGetRunningOrder request was sent.
        assertEquals(1, server.received("dGetRunningOrder/index").size());
        // the serving service takes the order up, and that ends the query
        settle(() -> !RunningOrderManager.isRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RunningOrderManager.isRunning());
        // The served order's id is read from ServingManager once the query has ended.
        assertEquals("o-serving", ServingManager.getInstance().getServingStatus().getOrderId());
    }

    @Test
    public void noOrderInServiceAndNoReplyAreToldApart() throws Exception {
        server.state.orders.put("o-waiting", serverOrder(0));
        Initializer.initialize();
        awaitResult();
        assertEquals(List.of(0), results);

        results.clear();
        // With the server stopped the query gets no reply, and the expected result is -1 rather
        // than 0.
        server.stop();
        Initializer.initialize();
        awaitResult();
        assertEquals(List.of(-1), results);
        assertFalse(RunningOrderManager.isRunning());
        // Restarted so that tearDown's server.stop() has a running server to stop.
        server = BackendStandIn.start();
    }
}
