package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** A taken order's serving page, opened from another page, loads the order the server holds. */
@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {
    private BackendStandIn server;
    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        OrderCache.getInstance().removeOrder("o-7");
        server.stop();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private OrderServingActivity open(String oid) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderServingActivity.start(home, oid, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderServingActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void theServedOrderIsTheOneTheServerHolds() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", 2);
        order.put("to_address", "North Station");
        server.state.orders.put("o-7", order);

        OrderServingActivity page = open("o-7");
        settle(() -> OrderCache.getInstance().getOrder("o-7") != null);

        NOrderInfo served = OrderCache.getInstance().getCurrentOrder();
        assertEquals("o-7", served.mOrderId);
        assertEquals(2, served.mStatus);
        assertEquals("North Station", served.mToAddr);
        assertEquals("o-7", server.received("dGetOrderDetail/index").get(0).param("oid"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void anOrderTheServerDoesNotKnowClosesThePage() throws Exception {
        OrderServingActivity page = open("o-gone");
        settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(null, OrderCache.getInstance().getOrder("o-gone"));
    }
}
