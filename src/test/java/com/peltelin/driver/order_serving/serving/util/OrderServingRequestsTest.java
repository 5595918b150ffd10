/*
 * Exercises OrderServingRequests.queryOrderStatus for order o-3, cached in status 1, from a
 * BaseRawActivity. What the server holds for o-3 decides the outcome: its status and an optional
 * "reassign" block lead to an immediate cancel, to the opening of CancelConfirmActivity, or to
 * nothing. A local receiver collects the ids sent with "action_order_canceled_by_driver". Each
 * test waits with its own await loop, and the requests the server recorded for dCancelOrder and
 * dGetPreCancelInfo show what was sent.
 */
package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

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
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** The driver cancels the order served, from its card's cancel button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class OrderServingRequestsTest {
    private BackendStandIn server;
    private BaseRawActivity page;
    /**
     * Filled by the receiver as the cancel broadcasts arrive; a new list is made for each test.
     */
    private final List<String> cancelled = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelled.add(intent.getStringExtra("params_oid"));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        page = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        // Registered on the page's LocalBroadcastManager before any query, so the first cancel
        // broadcast is not missed.
        LocalBroadcastManager.getInstance(page).registerReceiver(receiver, new IntentFilter("action_order_canceled_by_driver"));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-3";
        order.mStatus = 1;
        // Status 1 is what the last test expects to remain after nothing is cancelled.
        OrderCache.getInstance().saveOrder(order);
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().removeOrder("o-3");
        server.stop();
    }

    /**
     * Stores the new map as the server's o-3, replacing any earlier one, and returns that same
     * map. Later puts such as "reassign" reach the server through it, and the status the server
     * writes back can be read from it.
     */
    private Map<String, Object> serverOrder(int status) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", status);
        server.state.orders.put("o-3", order);
        return order;
    }

    /**
     * Idles the main looper and sleeps 20 ms in turns for up to 5000 ms, so that replies handled
     * off the main thread can post their results. The final idle runs whatever was posted after
     * the condition became true. A timeout does not throw, so the asserts that follow report the
     * miss.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderNotYetOnTheWayIsCancelledAtOnce() throws Exception {
        // Status 0, with no reassign block, is the case expected to cancel without asking the
        // driver.
        Map<String, Object> order = serverOrder(0);

        OrderServingRequests.queryOrderStatus(page, "o-3");
        await(() -> !cancelled.isEmpty());

        assertEquals(List.of("o-3"), cancelled);
        // The server's map and the cache both read 7 after the cancel.
        assertEquals(7, order.get("status"));
        assertEquals(7, OrderCache.getInstance().getOrder("o-3").mStatus);
        assertEquals("o-3", server.received("dCancelOrder/index").get(0).param("oid"));
    }

    @Test
    public void reassignOfferOpensTheConfirmPageWhoseConfirmCancels() throws Exception {
        Map<String, Object> reassign = new LinkedHashMap<>();
        reassign.put("reassign_title", "We can give this order to another driver");
        reassign.put("reassign_middle_title", "No penalty if you cancel now");
        // The button order matters: index 0 is "Keep order" and index 1 is "Hand it over".
        reassign.put("buttons", List.of(Map.of("text", "Keep order"), Map.of("text", "Hand it over")));
        serverOrder(1).put("reassign", reassign);

        OrderServingRequests.queryOrderStatus(page, "o-3");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CancelConfirmActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent of a started page, so the confirm page is built from
        // that intent here.
        CancelConfirmActivity confirm = Robolectric.buildActivity(CancelConfirmActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("We can give this order to another driver",
                ((TextView) confirm.findViewById(R.id.tv_reassign_title)).getText().toString());
        // Opening the confirm page has not yet sent a cancel.
        assertTrue(server.received("dCancelOrder/index").isEmpty());

        BottomButtonsView buttons = confirm.findViewById(R.id.bottom_btns);
        // Child 1 of bottom_btns carries the text of the second "buttons" entry.
        TextView confirmButton = (TextView) buttons.getChildAt(1);
        assertEquals("Hand it over", confirmButton.getText().toString());
        confirmButton.performClick();
        await(() -> !cancelled.isEmpty());

        assertEquals(List.of("o-3"), cancelled);
        // After the cancel is confirmed, the confirm page finishes itself.
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void returnOnTheConfirmPageAndAStartedTripCancelNothing() throws Exception {
        Map<String, Object> reassign = new LinkedHashMap<>();
        // This reassign block has only a title and no "buttons", yet child 0 is still expected to
        // be visible.
        reassign.put("reassign_title", "Hand over?");
        serverOrder(1).put("reassign", reassign);
        OrderServingRequests.queryOrderStatus(page, "o-3");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        CancelConfirmActivity confirm = Robolectric.buildActivity(CancelConfirmActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        BottomButtonsView buttons = confirm.findViewById(R.id.bottom_btns);
        assertEquals(View.VISIBLE, buttons.getChildAt(0).getVisibility());
        // Tapping child 0 finishes the page, and no cancel follows from it.
        buttons.getChildAt(0).performClick();
        assertTrue(confirm.isFinishing());

        // A new map in status 4 replaces o-3 on the server for the second query.
        serverOrder(4);
        OrderServingRequests.queryOrderStatus(page, "o-3");
        // The second dGetPreCancelInfo request is this query's request, the first came from the
        // earlier query, and the sleep and idle that follow give any later cancel time to show.
        await(() -> server.received("dGetPreCancelInfo/index").size() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.received("dCancelOrder/index").isEmpty());
        assertTrue(cancelled.isEmpty());
        // The cache keeps status 1, since nothing was cancelled.
        assertEquals(1, OrderCache.getInstance().getOrder("o-3").mStatus);
        // Null means the second query opened no further page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
