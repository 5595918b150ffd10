/*
 * Seeds the BackendStandIn server with order s1 waiting and launches the app through AppHost. It
 * then pushes s1, refuses it on the grab page, and waits until the SecurityApi events hold the
 * refusal tagged with that order id. The finally block closes the app, stops the server and clears
 * the broadcast order cache, so later tests find no leftover order.
 */
package com.didi.sdk.business.securityreport;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.pushOrder;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.refuseOnGrabPage;
import static com.didi.sdk.tools.utils.MainLooperWait.await;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.security.wireless.adapter.SecurityApi;
import com.peltelin.driver.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportServiceImplTest {

    /** The app's start starts the security SDK, so the driver's refusal of a pushed order reaches it under its name. */
    @Test
    public void refusalIsReportedOnceTheAppStarted() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        waiting.put("duration", 15);
        server.state.orders.put("s1", waiting);
        // EVENTS is static and outlives one test, so it is cleared before the app starts;
        // otherwise an earlier refusal of s1 could satisfy the wait.
        SecurityApi.EVENTS.clear();
        try {
            FragmentActivity home = (FragmentActivity) AppHost.launch();
            pushOrder("s1");
            refuseOnGrabPage(home);

            // Waits for the event name and the order id joined by a bar, so a refusal reported for
            // any other order does not count.
            await(() -> SecurityApi.EVENTS.contains("event_refuse_order|s1"));
        } finally {
            AppHost.close();
            server.stop();
            BroadOrderManager.getInstance().getOrderCache().clear();
        }
    }
}
