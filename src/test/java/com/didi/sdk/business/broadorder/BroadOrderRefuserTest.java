package com.didi.sdk.business.broadorder;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.broadOrder;
import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderRefuserTest {

    private BackendStandIn server;
    private final List<String> events = new ArrayList<>();
    private final BroadOrderRefuser refuser = new BroadOrderRefuser();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        refuser.release();
        server.stop();
    }

    /** A waiting order is refused by one key; one already taken cannot be refused any more. */
    @Test
    public void refusesWaitingOrderOnly() {
        server.state.orders.put("o1", status(0));
        server.state.orders.put("o2", status(1));

        refuser.refuseOrder(broadOrder("o1"), true, listener());
        await(1);
        assertEquals("refused o1", events.get(0));
        assertEquals("one_key", server.state.orders.get("o1").get("refused"));

        refuser.release();
        refuser.refuseOrder(broadOrder("o2"), false, listener());
        await(2);
        assertEquals("refuse failed o2", events.get(1));
    }

    private BroadOrderRefuser.RefuseOrderListener listener() {
        return new BroadOrderRefuser.RefuseOrderListener() {
            @Override
            public void onRefuseFailed(BroadOrderRefuseResponse result) {
                events.add("refuse failed " + result.oid);
            }

            @Override
            public void onRefuseSucceed(BroadOrderRefuseResponse result) {
                events.add("refused " + result.oid);
            }

            @Override
            public void onOrderCanceled(BroadOrderStriveResult result) {
            }

            @Override
            public void onOrderStrived(BroadOrderStriveResult result) {
            }

            @Override
            public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            }

            @Override
            public void onStriveSucceed(BroadOrderStriveResult result) {
            }
        };
    }

    private void await(int count) {
        idleUntil(() -> events.size() >= count);
        assertEquals(count, events.size());
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> order = new HashMap<>();
        order.put("status", status);
        return order;
    }
}
