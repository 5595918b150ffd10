/*
 * Drives FinishOrderHelper.finishOrder against a server started fresh for each test. Each test
 * uses a bare FragmentActivity and order o-9, which is cached in status 4 and set as the serving
 * order. The ITripEndCallback puts every success or failure into a list, and each test waits with
 * settle until a list fills, a dialog shows or a page is started. A receiver collects the order
 * ids of "action_order_finish_success" broadcasts, so the test can show that a refused finish
 * broadcasts nothing. Teardown clears the ServingManager and OrderCache singletons before stopping
 * the server, so no test leaves an order behind for the next one.
 */
package com.peltelin.driver.order_serving.serving.util;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.broadcastOrderIds;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.cachedOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.detour.DetourDialogFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** The finish's rules (its job runs from the launcher in OrderServingActivityTest): a refused finish keeps the order, a detour is finished with the fare chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class FinishOrderHelperTest {
    private BackendStandIn server;
    private FragmentActivity activity;
    private NOrderInfo order;
    /**
     * JUnit builds a new instance for each test method, so both lists start empty in every test.
     */
    private final List<NOrderFinishResponse> finished = new ArrayList<>();
    private final List<BaseNetResponse> failed = new ArrayList<>();
    /**
     * Filled by the receiver registered in setUp; it stays empty unless the finish-success action
     * is broadcast.
     */
    private List<String> broadcast;
    private final IOrderServingCallbacks.ITripEndCallback callback = new IOrderServingCallbacks.ITripEndCallback() {
        @Override
        public void onSuccess(NOrderFinishResponse response) {
            finished.add(response);
        }

        @Override
        public void onFailure(BaseNetResponse response) {
            failed.add(response);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registered before any finish is sent, so no broadcast can arrive before the receiver
        // exists.
        broadcast = broadcastOrderIds(activity, "action_order_finish_success");
        // Status 4 is the value that the refusal test later expects to find unchanged in the
        // cache.
        order = cachedOrder("o-9", 4);
        // the serving page holds the order it serves
        com.didi.sdk.business.api.serving.ServingManager.getInstance().setServingStatus(order);
    }

    @After
    public void tearDown() {
        com.didi.sdk.business.api.serving.ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("o-9");
        server.stop();
    }

    @Test
    public void aRefusedFinishKeepsTheOrderServed() throws Exception {
        // The server holds o-9 in status 7 while the cached copy is 4, and the finish is expected
        // to be refused with the server's message.
        server.state.orders.put("o-9", serverOrder(7));

        new FinishOrderHelper(activity, order, callback, null, null, null, 0).finishOrder();
        // Waiting on either list means a wrong success also ends the wait, so the asserts below
        // report it instead of waiting out the timeout.
        settle(() -> !finished.isEmpty() || !failed.isEmpty());

        assertEquals(1, failed.size());
        assertEquals("the order was cancelled", failed.get(0).errmsg);
        assertTrue(broadcast.isEmpty());
        // A cached status still at 4 shows that the refusal left the local order untouched.
        assertEquals(4, OrderCache.getInstance().getOrder("o-9").mStatus);
    }

    @Test
    public void aDetourIsFinishedWithTheFareTheDriverChooses() throws Exception {
        // Each side of the detour has a title, a fee, a button_token and a select_type; the left
        // side is 1 and the right side is 2.
        Map<String, Object> left = new LinkedHashMap<>();
        left.put("title", "Route driven");
        left.put("fee", "30");
        left.put("button_token", "tk-left");
        left.put("select_type", 1);
        Map<String, Object> right = new LinkedHashMap<>();
        right.put("title", "Route planned");
        right.put("fee", "24");
        right.put("button_token", "tk-right");
        right.put("select_type", 2);
        Map<String, Object> detour = new LinkedHashMap<>();
        detour.put("left", left);
        detour.put("right", right);
        // The server order stays in status 4 and only gains the "detour" block.
        Map<String, Object> o = serverOrder(4);
        o.put("detour", detour);
        server.state.orders.put("o-9", o);

        new FinishOrderHelper(activity, order, callback, null, null, null, 0).finishOrder();
        // The first finish call does not finish the order here; the wait ends when a
        // DetourDialogFragment is found by its tag.
        settle(() -> activity.getSupportFragmentManager().findFragmentByTag("DetourDialogFragment") != null);
        DetourDialogFragment dialog =
                (DetourDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DetourDialogFragment");
        // The server still holds status 4, so the first request did not finish the order.
        assertEquals(4, server.state.orders.get("o-9").get("status"));

        // Choosing the right-hand option is what sends a second finish request.
        dialog.choose(dialog.getInterceptInfo().rightData);
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Index 1 is the second dFinishOrder request, the one sent after the choice; index 0 is
        // the request that opened the dialog.
        BackendStandIn.Request chosen = server.received("dFinishOrder/index").get(1);
        assertEquals("detour", chosen.param("strategy_type"));
        assertEquals("tk-right", chosen.param("button_token"));
        // The select_type put in the map as the int 2 is expected to arrive as the text "2".
        assertEquals("2", chosen.param("select_type"));
        assertEquals(5, server.state.orders.get("o-9").get("status"));
        // peekNextStartedActivity only looked at the intent; getNextStartedActivity takes it off
        // the shadow's queue.
        Intent tripEnd = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), tripEnd.getComponent().getClassName());
        assertEquals("o-9", tripEnd.getStringExtra("params_oid"));
    }
}
