/*
 * Checks BroadOrderPushListener's path from a long-connection push to the grab page. PushClient
 * delivers a unify message, and the order is pulled from a BackendStandIn server that holds p1. It
 * is then cached in BroadOrderManager and shown as a fragment on the activity in front. A message
 * of another type is delivered first and must not be taken as a broadcast order.
 */
package com.didi.sdk.business.broadorder.push;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.pushOrder;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.unify;
import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushListenerTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the order the test left in the JVM-wide cache goes with it
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    /** A broadcast order pushed on the long connection is pulled and shown as the grab page over the top page; other types are left alone. */
    @Test
    public void pushedOrderIsPulledAndShown() {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        waiting.put("play_txt", "From A to B");
        waiting.put("duration", 15);
        // The server's p1 is waiting (status 0) with a 15 s duration, so a grab page can be shown
        // for it.
        server.state.orders.put("p1", waiting);

        BaseRawActivity page = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        // This unify message of type order_assign_other carries the same oid and token. It is
        // delivered before the real push and must be left alone.
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(),
                unify("order_assign_other", "{\"oid\":\"p1\",\"push_token\":\"t\"}"));
        pushOrder("p1");

        BroadOrderManager manager = BroadOrderManager.getInstance();
        // One 10 s deadline covers both waits, so the pull and the page together must finish
        // within it.
        long end = System.currentTimeMillis() + 10000;
        idleUntil(end, manager::hasPendingOrder);
        assertTrue("order not pulled", manager.hasPendingOrder());
        assertEquals("p1", manager.getOrderCache().getOrder().getOid());
        // Exactly one pull request reached the server.
        assertEquals(1, server.received("dPullBroadOrder/index").size());
        // The page appears only after the order is cached, so it gets its own wait under the same
        // deadline.
        idleUntil(end, () -> page.getSupportFragmentManager().findFragmentByTag("broadorder_grab") != null);
        assertNotNull("grab page not shown", page.getSupportFragmentManager().findFragmentByTag("broadorder_grab"));
    }
}
