/*
 * Follows showSelector from a calling activity to a loaded order row. The server is set online
 * with one waiting order, o7 from North Gate. showSelector must start OrderSelectorActivity with
 * the order-ids extra, and building that activity from the captured Intent exposes the nested
 * fragments down to the sub-list. Once the list has loaded, the order appears in its own row.
 */
package com.didi.sdk.business.orderselector;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.awaitOrders;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.rows;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.rowsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderSubListFragment;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OrderSelectorServiceProviderImplTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The page opened by showSelector loads the orders the driver may pick from the server. */
    @Test
    public void showSelectorOpensThePageWithItsOrderList() {
        server.state.online = true;
        Map<String, Object> order = new HashMap<>();
        order.put("status", 0);
        order.put("from_name", "North Gate");
        server.state.orders.put("o7", order);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, "77", comes back as EXTRA_ORDER_IDS on the Intent, and the first, 2,
        // comes back as EXTRA_FROM in the list fragment's arguments.
        new OrderSelectorServiceProviderImpl().showSelector(2, caller, "tk", "138", "1,2", "77");

        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("77", intent.getStringExtra(OrderSelectorActivity.EXTRA_ORDER_IDS));

        OrderSelectorActivity page = Robolectric.buildActivity(OrderSelectorActivity.class, intent).setup().get();
        // Idling lets the pending fragment transactions commit before the fragment managers are
        // read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment tab = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof InstantOrderWrapperFragment);
        // the tab is the list's navigation host
        Fragment list = tab.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(list instanceof InstantOrderListFragment);
        assertEquals(2, list.requireArguments().getInt(OrderSelectorActivity.EXTRA_FROM));
        // The sub-list is the list's first child fragment and must be on screen.
        Fragment subList = list.getChildFragmentManager().getFragments().get(0);
        assertTrue(subList instanceof InstantOrderSubListFragment);
        assertTrue(subList.getView().isShown());

        // awaitOrders returns the page type once the list holds the server's OrderInfo, and its
        // first order is o7.
        OrderSelectorPageType shown = awaitOrders((InstantOrderListFragment) list);
        BroadOrder loaded = ((InstantOrderListResponse.OrderInfo) shown.getData()).getOrders().get(0);
        assertEquals("o7", loaded.mOid);
        assertEquals("North Gate", loaded.mFrom);

        // The loaded orders become one row each, as PageTypeObserver hands them to the adapter.
        RecyclerView rows = rows((InstantOrderListFragment) list, rowsOf(shown));
        // The single order gives exactly one laid-out row, and that row's from-address view shows
        // North Gate.
        assertEquals(1, rows.getChildCount());
        TextView from = rows.getChildAt(0).findViewById(R.id.addressFromView);
        assertEquals("North Gate", from.getText().toString());
        // A new provider instance gives the sub-list fragment its page tag.
        assertEquals("order_selector_instant_list",
                new OrderSelectorServiceProviderImpl().getPageTagProvider().getPageTag(subList));
    }
}
