/*
 * Walks order o-7 through the serving page against the BackendStandIn server. The
 * ServingTestSupport helpers open the page for an order held in the server's state, slide sliders
 * to their end, and settle until a condition holds. The first test runs from ending the charge to
 * the bill, the finish and the trip-end page's payment line. The second follows status pushes that
 * enable the charge, return from the bill and cancel. The third opens an order the server lacks.
 * tearDown closes the trip-end page if one was opened, then the serving page, then stops the
 * server.
 */
package com.peltelin.driver.order_serving;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.closeServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.nextStarted;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPageFromPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.slideToTheEnd;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.slider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.push.OrderServingPushListener;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn;

/**
 * The driver's running order, served from the launcher: its serving page, the end charge and its
 * bill, the finish and the trip-end page, which follows the passenger's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {
    private BackendStandIn server;
    private ActivityController<OrderServingActivity> controller;
    /**
     * Only the first test opens the trip-end page, so this stays null elsewhere and tearDown skips
     * it.
     */
    private ActivityController<TripEndActivity> tripEnd;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        if (tripEnd != null) {
            tripEnd.pause().stop().destroy();
        }
        closeServingPage(controller, "o-7");
        server.stop();
    }

    /**
     * Returns the bill fragment only once it is added under its class name and has a view, and
     * null otherwise. This lets settle conditions poll it and lets assertNull prove the bill
     * closed.
     */
    private static OrderBillFragment bill(OrderServingActivity page) {
        Fragment bill = page.getSupportFragmentManager().findFragmentByTag(OrderBillFragment.class.getName());
        return bill != null && bill.getView() != null ? (OrderBillFragment) bill : null;
    }

    /**
     * Wraps a JSON body in a UnifyReq with id 1 and the given msg_type, and passes its encoded
     * bytes to PushClient as a kMsgTypeUnifyReq message.
     */
    private static void push(String type, String body) {
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(),
                new UnifyReq.Builder().id(1).msg_type(type).msg_body(body).build().toByteArray());
    }

    @Test
    public void theRunningOrderIsChargedBilledFinishedAndItsPaymentShows() throws Exception {
        // The LinkedHashMap keeps fee_base, fee_toll and fee_wait in this order. That is why the
        // bill row at index 1 is fee_toll and the row at index 2 is the waiting fee edited below.
        Map<String, Object> fees = new LinkedHashMap<>();
        fees.put("fee_base", 12.5);
        fees.put("fee_toll", 3);
        fees.put("fee_wait", 2);
        // serverOrder(4) gives the order status 4, where the serving card offers its slider. The
        // second test shows that status 2 offers none.
        Map<String, Object> order = serverOrder(4);
        order.put("to_address", "North Station");
        order.put("fees", fees);
        server.state.orders.put("o-7", order);

        controller = openServingPage("o-7");
        OrderServingActivity page = controller.get();
        assertEquals("North Station", OrderCache.getInstance().getCurrentOrder().mToAddr);

        // the driver ends the charge: the server's bill lists its three fees
        slideToTheEnd(slider(page.findViewById(R.id.order_serving_card)));
        // The bill appears only after the end-charge reply, so the wait covers both the fragment
        // and its three fee rows.
        settle(() -> bill(page) != null && bill(page).getView().<ViewGroup>findViewById(R.id.order_fragment_bill_fee_list).getChildCount() == 3);
        assertEquals("o-7", server.received("dOrderEndCharge/index").get(0).param("oid"));
        ViewGroup fees3 = bill(page).getView().findViewById(R.id.order_fragment_bill_fee_list);
        assertEquals(3, fees3.getChildCount());
        assertEquals("fee_toll", ((TextView) ((ViewGroup) fees3.getChildAt(1)).getChildAt(0)).getText().toString());
        // Once the bill is up, the serving card no longer offers its slider.
        assertNull(slider(page.findViewById(R.id.order_serving_card)));

        // the waiting fee is corrected, and the slide finishes the order with the bill
        ((EditText) ((ViewGroup) fees3.getChildAt(2)).getChildAt(1)).setText("4");
        // Counts the running-order requests before the finish, so a later assertion can show that
        // finishing added none.
        int asked = server.received("dGetRunningOrder/index").size();
        slideToTheEnd(slider(bill(page).getView()));
        // The page finishing alone would not prove the finish request was sent, so the test waits
        // for both.
        settle(() -> !server.received("dFinishOrder/index").isEmpty() && page.isFinishing());
        BackendStandIn.Request finish = server.received("dFinishOrder/index").get(0);
        // The finish carries the bill's fees as edited. fee_base 12.5 and fee_toll 3 are as
        // served, and fee_wait is 4 from the edit rather than the server's 2. The server then
        // holds the order at status 5.
        assertEquals("12.5", finish.param("fee_base"));
        assertEquals("3", finish.param("fee_toll"));
        assertEquals("4", finish.param("fee_wait"));
        assertEquals(5, server.state.orders.get("o-7").get("status"));
        assertTrue(page.isFinishing());
        // the order still held as served is not asked for again, so no serving page reopens
        assertEquals(asked, server.received("dGetRunningOrder/index").size());

        // its trip-end page waits for the passenger's payment, and shows it when it comes
        Intent opened = nextStarted(TripEndActivity.class);
        // The trip-end intent names the order under params_oid. The page is then built from that
        // same intent, and setup() runs it up to the resumed state.
        assertEquals("o-7", opened.getStringExtra("params_oid"));
        tripEnd = Robolectric.buildActivity(TripEndActivity.class, opened).setup();
        TextView pay = tripEnd.get().findViewById(R.id.trip_end_pay);
        settle(() -> pay.getVisibility() == View.VISIBLE);
        // Before any payment arrives, the pay line shows the wait-pay string.
        assertEquals(tripEnd.get().getString(R.string.trip_end_order_wait_pay), pay.getText().toString());
        // The payment push for o-7 replaces that text with its pay_status_txt.
        push(HhPayDiPushListener.MSG_TYPE, "{\"msg_id\":\"m-pay-7\",\"oid\":\"o-7\",\"pay_status\":2,"
                + "\"pay_status_txt\":\"Paid online\",\"msg_type\":31}");
        settle(() -> "Paid online".contentEquals(pay.getText()));
        assertEquals("Paid online", pay.getText().toString());
    }

    @Test
    public void theChargeEndsOnlyOnTheTripAndACancelClosesTheOrdersPages() throws Exception {
        // At status 2 the card has no slider, so the charge cannot end yet.
        server.state.orders.put("o-7", serverOrder(2));
        controller = openServingPage("o-7");
        OrderServingActivity page = controller.get();
        assertNull(slider(page.findViewById(R.id.order_serving_card)));

        // the passenger is aboard: the charge can end; the status reaches the chat quietly
        server.state.orders.get("o-7").put("status", 4);
        // The server's state is raised to 4 before the push, so the server and the push agree on
        // the new status.
        push(OrderServingPushListener.MSG_TYPE, "{\"oid\":\"o-7\",\"status\":4}");
        settle(() -> slider(page.findViewById(R.id.order_serving_card)) != null);
        // Handling the status push must log no ClassCastException, which is the sense of the
        // comment's "quietly".
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.throwable instanceof ClassCastException));
        slideToTheEnd(slider(page.findViewById(R.id.order_serving_card)));
        settle(() -> bill(page) != null);
        // the bill's back leads to the trip again, whose slider brings the bill back
        AppHost.tap(AppHost.find(bill(page).getView(), page.getString(R.string.order_bill_back)));
        // Back removes the bill and brings the card's slider back while the page stays open.
        // Sliding again reopens the bill.
        settle(() -> bill(page) == null && slider(page.findViewById(R.id.order_serving_card)) != null);
        assertFalse(page.isFinishing());
        slideToTheEnd(slider(page.findViewById(R.id.order_serving_card)));
        settle(() -> bill(page) != null);

        // the passenger cancels: the bill and the page close, and the order is no longer served
        push(OrderServingPushListener.MSG_TYPE, "{\"oid\":\"o-7\",\"status\":7}");
        // Status 7, pushed while the bill is open, closes the page along with the bill. It also
        // clears ServingManager's serving status and sends no finish request.
        settle(page::isFinishing);
        assertTrue(page.isFinishing());
        assertNull(bill(page));
        assertNull(ServingManager.getInstance().getServingStatus());
        assertTrue(server.received("dFinishOrder/index").isEmpty());
    }

    @Test
    public void anOrderTheServerDoesNotKnowClosesThePage() throws Exception {
        // The server's state never gets o-gone, so the page must close by itself and leave no
        // OrderCache entry for that id.
        controller = openServingPageFromPage("o-gone");
        OrderServingActivity page = controller.get();
        settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertNull(OrderCache.getInstance().getOrder("o-gone"));
    }
}
