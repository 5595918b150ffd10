package com.peltelin.driver.order_serving;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.closeServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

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
        closeServingPage(controller, "o-7");
        server.stop();
    }

    private OrderServingActivity open(String oid) {
        controller = openServingPage(oid);
        return controller.get();
    }

    @Test
    public void theServedOrderIsTheOneTheServerHolds() throws Exception {
        Map<String, Object> order = serverOrder(2);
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
