/*
 * Opens the serving page for o-8 at status 2, with a passenger name and addresses in the server's
 * state, and taps the card's more_operate_tv. It checks that the TravelDetailFragment asks
 * dOrderTripInfo for o-8, shows the passenger's name, and lists a cancel operation whose tap asks
 * dGetPreCancelInfo for the same order. tearDown closes the page for o-8 before stopping the
 * server.
 */
package com.peltelin.driver.order_serving;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.closeServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.BackendStandIn;

/** "More" on the serving page's passenger card opens the order's trip with what the driver may do. */
@RunWith(RobolectricTestRunner.class)
public class PassengerCardTest {
    private BackendStandIn server;
    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        closeServingPage(controller, "o-8");
        server.stop();
    }

    @Test
    public void moreOpensTheTripAndItsCancelStartsTheCancelFlow() throws Exception {
        Map<String, Object> order = serverOrder(2);
        order.put("nick_name", "Ann");
        order.put("from_address", "Harbour Gate");
        order.put("to_address", "North Station");
        server.state.orders.put("o-8", order);
        controller = openServingPage("o-8");
        OrderServingActivity page = controller.get();
        // The more view exists only once the page has loaded its order, so the click waits for it.
        settle(() -> page.findViewById(R.id.more_operate_tv) != null);

        page.findViewById(R.id.more_operate_tv).performClick();
        settle(() -> tripCard(page) != null);

        View card = tripCard(page);
        assertEquals("o-8", server.received("dOrderTripInfo/index").get(0).param("oid"));
        assertEquals("Ann", ((TextView) card.findViewById(R.id.travel_detail_passenger_name)).getText().toString());
        ViewGroup operations = card.findViewById(R.id.travel_detail_operations);
        // The cancel operation is the first child of the operations list, and its text must match
        // exactly.
        assertEquals("Cancel the order", ((TextView) operations.getChildAt(0)).getText().toString());

        AppHost.tap(operations.getChildAt(0));
        // The tap starts the cancel flow, shown by the pre-cancel request that names o-8.
        settle(() -> !server.received("dGetPreCancelInfo/index").isEmpty());
        assertEquals("o-8", server.received("dGetPreCancelInfo/index").get(0).param("oid"));
    }

    /**
     * Returns the view two levels above the passenger name as the trip card. It returns null until
     * the fragment, its view and the name all exist, so settle can poll it. Moving the name in the
     * layout would change which view comes back.
     */
    private static View tripCard(OrderServingActivity page) {
        Fragment detail = page.getSupportFragmentManager().findFragmentByTag(TravelDetailFragment.class.getName());
        if (detail == null || detail.getView() == null) {
            return null;
        }
        View name = detail.getView().findViewById(R.id.travel_detail_passenger_name);
        return name == null ? null : (View) name.getParent().getParent();
    }
}
