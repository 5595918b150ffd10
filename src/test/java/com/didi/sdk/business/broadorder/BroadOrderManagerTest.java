package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.broadorder.model.BroadOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderManagerTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A pushed order is cached and pulled from the server, whose details replace the pushed ones (its receive time kept); the same push delivered again is dropped. */
    @Test
    public void pushedOrderIsCachedAndPulledOnce() {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        waiting.put("play_txt", "From A to B");
        server.state.orders.put("o1", waiting);

        BroadOrderManager manager = BroadOrderManager.getInstance();
        BroadOrder pushed = order("o1");
        manager.onBroadOrderReceived(pushed);
        manager.onBroadOrderReceived(order("o1"));

        long end = System.currentTimeMillis() + 10000;
        while (!manager.hasPendingOrder() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("order not pulled", manager.hasPendingOrder());
        assertEquals("o1", manager.getOrderCache().getOrder().getOid());
        assertEquals("From A to B", manager.getOrderCache().getOrder().mPlayTxt);
        assertEquals(pushed.receiveTime, manager.getOrderCache().getOrder().receiveTime);
        assertEquals(1, server.received("dPullBroadOrder/index").size());
        assertEquals("o1", server.received("dPullBroadOrder/index").get(0).param("oid"));
    }

    private static BroadOrder order(String oid) {
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        order.mPushToken = "t1";
        return order;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
