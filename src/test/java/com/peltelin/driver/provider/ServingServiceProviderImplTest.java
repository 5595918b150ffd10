package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Serving an order taken (the grab, the running-order check): it is loaded, served and shown. */
@RunWith(RobolectricTestRunner.class)
public class ServingServiceProviderImplTest {
    private BackendStandIn server;
    private ActivityController<RawActivity> page;
    /**
     * One-element slots the callback writes; served stays null and failed stays false until a
     * reply arrives.
     */
    private final OrderServingStatus[] served = new OrderServingStatus[1];
    private final boolean[] failed = new boolean[1];
    private final ServingManager.ServingCallback callback = new ServingManager.ServingCallback() {
        @Override
        public void onSuccess(OrderServingStatus status) {
            served[0] = status;
        }

        @Override
        public void onFailure() {
            failed[0] = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // the driver is on one of the app's pages, with no order in service yet
        ServingManager.getInstance().setServingStatus(null);
        page = Robolectric.buildActivity(RawActivity.class).setup();
    }

    @After
    public void tearDown() {
        ServingManager.getInstance().setServingStatus(null);
        // Drops the order this test cached so later tests start without it.
        OrderCache.getInstance().removeOrder("o-9");
        server.stop();
        page.pause().stop().destroy();
    }

    /**
     * Polls for up to 5 s, running main-looper work and sleeping 20 ms between checks; it returns
     * quietly on timeout, leaving the assertions to fail.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Stores order o-9 on the server with the given status, starts serving it, waits for either
     * callback, then returns the next started activity's intent, or null if none was started.
     */
    private Intent serve(int status) throws InterruptedException {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", status);
        server.state.orders.put("o-9", order);
        ServingManager.getInstance().startServing("o-9", true, callback);
        settle(() -> served[0] != null || failed[0]);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTakenOrderIsServedAndItsServingPageOpens() throws Exception {
        // Status 1 opens OrderServingActivity with the order id in params_oid.
        Intent page = serve(1);

        assertEquals("o-9", served[0].getOrderId());
        assertSame(served[0], ServingManager.getInstance().getServingStatus());
        assertSame(served[0], ServingManager.getInstance().findOrder("o-9"));
        assertEquals(OrderServingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("o-9", page.getStringExtra("params_oid"));
    }

    @Test
    public void aFinishedOrderOpensItsTripEndPage() throws Exception {
        // Status 5 opens TripEndActivity instead, with params_scene 1.
        Intent page = serve(5);

        assertEquals(TripEndActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("params_scene", 0));
        assertEquals("o-9", page.getStringExtra("params_oid"));
    }

    @Test
    public void anOrderTheServerDoesNotKnowFailsAndNothingIsServed() throws Exception {
        // No order is stored under this id, so the fetch fails, the status stays null and no page
        // opens.
        ServingManager.getInstance().startServing("o-unknown", true, callback);
        settle(() -> failed[0]);

        assertTrue(failed[0]);
        assertNull(ServingManager.getInstance().getServingStatus());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
