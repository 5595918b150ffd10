/*
 * Checks BroadOrderManager.onBroadOrderReceived by delivering the same pushed order twice while a
 * BackendStandIn server holds that order. The order must be pulled exactly once and cached with
 * the server's details merged over the pushed ones. Each test starts its own server and clears the
 * manager's singleton cache afterwards.
 */
package com.didi.sdk.business.broadorder;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.broadOrder;
import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // the order the test left in the JVM-wide cache goes with it
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    /** A pushed order is cached and pulled from the server, whose details replace the pushed ones (its receive time kept); the same push delivered again is dropped. */
    @Test
    public void pushedOrderIsCachedAndPulledOnce() {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        waiting.put("play_txt", "From A to B");
        // The server's record for o1 has status 0 and a play text that the pushed order lacks.
        // Finding that text in the cache proves the pulled details replaced the pushed ones.
        server.state.orders.put("o1", waiting);

        BroadOrderManager manager = BroadOrderManager.getInstance();
        BroadOrder pushed = broadOrder("o1");
        manager.onBroadOrderReceived(pushed);
        // The second delivery is a new object with the same oid. Only one pull request may result
        // from the two deliveries.
        manager.onBroadOrderReceived(broadOrder("o1"));

        // The pull runs asynchronously, so idleUntil drains the main looper until the manager
        // reports a pending order.
        idleUntil(manager::hasPendingOrder);
        assertTrue("order not pulled", manager.hasPendingOrder());
        assertEquals("o1", manager.getOrderCache().getOrder().getOid());
        assertEquals("From A to B", manager.getOrderCache().getOrder().mPlayTxt);
        // The receive time must stay the one taken from the pushed object, not one from the pulled
        // reply.
        assertEquals(pushed.receiveTime, manager.getOrderCache().getOrder().receiveTime);
        // Exactly one pull, and it carries the oid, which confirms the duplicate push was dropped.
        assertEquals(1, server.received("dPullBroadOrder/index").size());
        assertEquals("o1", server.received("dPullBroadOrder/index").get(0).param("oid"));
    }
}
