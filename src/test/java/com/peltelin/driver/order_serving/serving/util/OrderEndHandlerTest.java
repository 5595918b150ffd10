/*
 * Checks OrderEndHandler.finishOrder against a fresh server, with a bare FragmentActivity and
 * order o-5 cached in status 4. The listener puts each onOrderEnd bundle and each onOrderEndFailed
 * response into a list. A receiver collects the ids of "action_end_charge_success" broadcasts. One
 * test expects a refused end charge to report the server's message and keep the cache. The other
 * expects an id that isn't cached, or an empty one, to send no request at all. Teardown clears the
 * serving status and the cached order before stopping the server.
 */
package com.peltelin.driver.order_serving.serving.util;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.broadcastOrderIds;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.cachedOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** The end charge's rules (its job runs from the launcher in OrderServingActivityTest): a refused one keeps the order, an order not served here sends none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class OrderEndHandlerTest {
    private BackendStandIn server;
    private FragmentActivity activity;
    /**
     * Both lists are recreated for each test method, so they start empty.
     */
    private final List<Bundle> ended = new ArrayList<>();
    private final List<BaseNetResponse> failed = new ArrayList<>();
    private List<String> broadcast;
    private final IOrderServingCallbacks.OrderEndListener listener = new IOrderServingCallbacks.OrderEndListener() {
        @Override
        public void onOrderEnd(Bundle requestBundle) {
            ended.add(requestBundle);
        }

        @Override
        public void onOrderEndFailed(BaseNetResponse response) {
            failed.add(response);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        broadcast = broadcastOrderIds(activity, "action_end_charge_success");
        // The returned order is not kept, because the tests refer to the cached entry only through
        // its id.
        cachedOrder("o-5", 4);
    }

    @After
    public void tearDown() throws Exception {
        // the running-order query the finish asked for ends, and the order it served goes
        com.peltelin.driver.home.main.HomePolling.stop();
        com.didi.sdk.business.api.serving.ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("o-5");
        server.stop();
    }

    @Test
    public void refusedEndChargeReportsTheServerMessageAndKeepsTheOrder() throws Exception {
        // The server holds status 7 while the cache holds 4, and the end charge is expected to be
        // refused.
        server.state.orders.put("o-5", serverOrder(7));

        new OrderEndHandler(activity, listener).finishOrder("o-5");
        // A success also ends this wait, so an unexpected end is reported by the asserts rather
        // than by a timeout.
        settle(() -> !ended.isEmpty() || !failed.isEmpty());

        assertEquals(1, failed.size());
        assertEquals("the order was cancelled", failed.get(0).errmsg);
        assertTrue(broadcast.isEmpty());
        // A cached status still at 4 shows that the refusal did not change the local order.
        assertEquals(4, OrderCache.getInstance().getOrder("o-5").mStatus);
    }

    @Test
    public void anOrderNotServedHereSendsNothing() {
        // Neither "o-unknown" nor the empty id has a cache entry, since setUp caches only o-5.
        new OrderEndHandler(activity, listener).finishOrder("o-unknown");
        new OrderEndHandler(activity, listener).finishOrder("");
        // The server recorded no dOrderEndCharge request for either call.
        assertTrue(server.received("dOrderEndCharge/index").isEmpty());
        // Asking about the unknown id did not add it to the cache.
        assertNull(OrderCache.getInstance().getOrder("o-unknown"));
    }
}
