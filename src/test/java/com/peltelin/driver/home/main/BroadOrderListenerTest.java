/*
 * Checks what the home page's running-order polling does with each server answer, observing
 * results through a local broadcast receiver. setUp first lets the page's own start-up queries
 * finish, so a test's poll sees only its own round. poll() restarts the polling, waits for any
 * round already in flight, and clears results so that the first entry belongs to the new round.
 * tearDown stops the polling and resets the shared singletons (serving status, order cache,
 * broadcast-order cache), so no state leaks to the next test.
 */
package com.peltelin.driver.home.main;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.runningOrderResults;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.OrderListService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.RunningOrderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** The home page's running-order polling: what it finds starts serving, what it fails keeps no broadcast order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class BroadOrderListenerTest {
    private BackendStandIn server;
    private ActivityController<MainActivity> controller;
    /**
     * Filled by the receiver from runningOrderResults. The tests read 1 for a found order, 0 for
     * none and -1 for a failed query.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Registered with LocalBroadcastManager and unregistered in tearDown, so a later test's
     * broadcasts do not land in this list.
     */
    private BroadcastReceiver receiver;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // Starting the page begins its own running-order query and online-state query; both must
        // end before the receiver is attached.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the page's own start-up queries end first: the running order, and the online state,
        // whose offline answer starts the polling, which asks too
        AppHost.settle();
        await(() -> !RunningOrderManager.isRunning());
        receiver = runningOrderResults(results);
    }

    @After
    public void tearDown() throws Exception {
        // Order matters: the polling stops and the receiver goes before the activity is destroyed.
        // The singletons are then cleared, because they outlive the test. The server can be null,
        // since the failure test stops it itself.
        HomePolling.stop();
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).unregisterReceiver(receiver);
        controller.pause().stop().destroy();
        ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("o-9");
        BroadOrderManager.getInstance().getOrderCache().clear();
        if (server != null) {
            server.stop();
        }
    }

    /** Waits as the serving tests do, then runs what the last step posted (a result's broadcast). */
    private static void await(BooleanSupplier done) {
        // settle waits for the condition; the extra idle runs the broadcast that the finished step
        // posted.
        settle(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The polling's next round (restarted here) asks the server; its answer is the first result after it. */
    private void poll() {
        // Stopping first prevents a running timer from starting a round between the clear and the
        // restart.
        OrderListService.getInstance().stopPolling();
        // a round already under way (the page's offline state starts the polling too) answers first
        await(() -> !RunningOrderManager.isRunning());
        // Cleared only after the in-flight round ended, so a late result from that round cannot
        // become results.get(0).
        results.clear();
        OrderListService.getInstance().startPolling();
        await(() -> !results.isEmpty());
    }

    /** An order the server assigned since the page started is found by the home polling and served. */
    @Test
    public void pollingStartsServingTheRunningOrder() throws Exception {
        server.state.orders.put("o-9", serverOrder(2));

        poll();

        assertEquals(1, (int) results.get(0));
        // The result broadcast can arrive before serving begins, so the serving status is awaited
        // separately.
        await(() -> ServingManager.getInstance().getServingStatus() != null);
        assertEquals("o-9", ServingManager.getInstance().getServingStatus().getOrderId());
    }

    /** No running order keeps the broadcast order the home screen holds; a query that fails drops it. */
    @Test
    public void heldOrderStaysWhenNoneRunsAndGoesWhenTheQueryFails() throws Exception {
        BroadOrder held = new BroadOrder();
        held.mOid = "o1";
        BroadOrderManager.getInstance().getOrderCache().setOrder(held);

        poll();
        assertEquals(0, (int) results.get(0));
        assertNotNull(BroadOrderManager.getInstance().getOrderCache().getOrder());

        server.stop();
        server = null;
        poll();
        assertEquals(-1, (int) results.get(0));
        assertNull(BroadOrderManager.getInstance().getOrderCache().getOrder());
    }
}
