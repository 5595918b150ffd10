/*
 * Opens the serving page for o-8 at status 2, then sends an action_serial_view_show broadcast
 * carrying a BroadOrder for o-9. It checks that the hidden view_subpassenger bar becomes visible
 * with the serial-finish text, and that tapping the bar asks dOrderTripInfo for o-9. tearDown
 * waits for the page's requests to settle before it closes the page and stops the server.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.closeServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.BackendStandIn;

/** A serial order taken during the trip shows its bar on the serving page; a tap opens that order's trip. */
@RunWith(RobolectricTestRunner.class)
public class SerialOrderBarTest {
    private BackendStandIn server;
    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // the page's own replies land while its order is still held, not in the next test
        settle(() -> !server.received("dGetMsgBox/index").isEmpty());
        // After the message-box request arrives, another 500 ms of settling gives its reply and
        // any others time to land before the page and its order are closed.
        long end = System.currentTimeMillis() + 500;
        settle(() -> System.currentTimeMillis() > end);
        closeServingPage(controller, "o-8");
        server.stop();
    }

    @Test
    public void theArrivedSerialOrderCardShowsTheBarWhoseTapOpensThatOrder() throws Exception {
        Map<String, Object> order = serverOrder(2);
        order.put("nick_name", "Ann");
        server.state.orders.put("o-8", order);
        controller = openServingPage("o-8");
        OrderServingActivity page = controller.get();
        settle(() -> page.findViewById(R.id.view_subpassenger) != null);
        TextView bar = page.findViewById(R.id.view_subpassenger);
        // The bar starts hidden, so VISIBLE later can only come from the broadcast.
        assertEquals(View.GONE, bar.getVisibility());

        BroadOrder serial = new BroadOrder();
        serial.mOid = "o-9";
        // The lambda puts the serial order into the broadcast intent under
        // param_serial_broad_order.
        BroadcastHelper.send("action_serial_view_show", intent -> intent.putExtra("param_serial_broad_order", serial));
        settle(() -> bar.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(page.getString(R.string.serial_finish_btn), bar.getText().toString());
        AppHost.tap(bar);
        // Other trip-info requests may also be present. Only one that names o-9 shows the tap
        // reached the serial order.
        settle(() -> server.received("dOrderTripInfo/index").stream().anyMatch(r -> "o-9".equals(r.param("oid"))));
        assertTrue(server.received("dOrderTripInfo/index").stream().anyMatch(r -> "o-9".equals(r.param("oid"))));
    }
}
