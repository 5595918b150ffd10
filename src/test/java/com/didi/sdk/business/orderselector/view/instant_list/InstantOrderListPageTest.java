/*
 * Opens the order selector against a server holding eleven waiting orders and checks what the list
 * page shows. The first test expects ten rows with the found-count text, the second the time-fence
 * page while the selector is not yet open, and the third the network error when the list request
 * fails. Each test opens the page itself, so setUp only fills the server and tearDown destroys
 * whichever page was opened.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.listFragment;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.navHost;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.openSelector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** The list page as the selector opens it: its orders, and the closed selector. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderListPageTest {
    private BackendStandIn server;
    private ActivityController<OrderSelectorActivity> page;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        server.state.online = true;
        // There are eleven orders, more than the ten rows of the first page; sort_index 0 to 10
        // fixes their order.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> order = new HashMap<>();
            order.put("status", 0);
            order.put("sort_index", i);
            server.state.orders.put("o" + i, order);
        }
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        server.stop();
    }

    /** The first page of orders is shown, with what the refresh found above it. */
    @Test
    public void showsTheFirstPageOfOrders() {
        page = openSelector();
        InstantOrderListFragment list = listFragment(page.get());
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // ten orders and no footer: more pages follow
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Row 9, the last one, is a content row and not another view type.
        assertEquals(InstantOrderListAdapter.DataType.CONTENT.ordinal(), rows.getAdapter().getItemViewType(9));
        // The count text covers all eleven orders, not just the ten shown.
        assertEquals("11 orders found", ((TextView) list.requireView().findViewById(R.id.succeedView)).getText().toString());
    }

    /** A closed selector opens the closed-selector page in place of the list. */
    @Test
    public void closedSelectorOpensTheClosedPage() {
        // selector_open_at is 600 seconds ahead in epoch seconds, so the selector is still closed
        // when the page opens.
        server.state.driver.put("selector_open_at", System.currentTimeMillis() / 1000 + 600);
        page = openSelector();
        // The navigation host's primary fragment becomes TimeFenceInterceptFragment instead of the
        // list, and its message is read only once its view exists.
        await(() -> navHost(page.get()).getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimeFenceInterceptFragment);
        Fragment closed = navHost(page.get()).getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> closed.getView() != null);
        assertEquals("The order list is closed now",
                ((TextView) closed.requireView().findViewById(R.id.timeFenceMsgView)).getText().toString());
        // No list fragment with a view may remain in the host.
        assertFalse(listShown());
    }

    /** A first load the server turns down shows the network error in place of the spinner. */
    @Test
    public void aFirstLoadTheServerTurnsDownShowsTheNetworkError() {
        // The list route is replaced so that every list request is answered with errno 500 and
        // errmsg busy.
        server.route("dGetSelectableOrders/index", (req, state) -> Map.of("errno", 500, "errmsg", "busy"));
        page = openSelector();
        InstantOrderListFragment list = listFragment(page.get());
        await(() -> AppHost.find(list.requireView(), "Network error, pull down to try again") != null);
    }

    /**
     * True if any InstantOrderListFragment among the host's child fragments still has a view.
     */
    private boolean listShown() {
        for (Fragment f : navHost(page.get()).getChildFragmentManager().getFragments()) {
            if (f instanceof InstantOrderListFragment && f.getView() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * idleFor advances the looper clock 100 ms on each pass, so delayed posts also run. After 10
     * seconds of wall time the condition is asserted.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
