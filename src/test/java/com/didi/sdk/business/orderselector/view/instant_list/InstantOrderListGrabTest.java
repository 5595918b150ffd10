/*
 * Tests two actions on rows of the instant order list inside an opened OrderSelectorActivity:
 * grabbing an order and tapping a banner row. setUp sets the server online with one waiting order,
 * o7, and opens the selector. tearDown destroys the page, sets the server offline, refreshes
 * OnlineStateService and waits until the app reports offline, because that online state outlives
 * the test.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.awaitOrders;
import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.listFragment;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.openSelector;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.rows;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.rowsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InstantOrderListGrabTest {
    private BackendStandIn server;
    private ActivityController<OrderSelectorActivity> page;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        server.state.online = true;
        Map<String, Object> order = new HashMap<>();
        order.put("status", 0);
        order.put("from_name", "North Gate");
        server.state.orders.put("o7", order);
        page = openSelector();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        server.state.online = false;
        OnlineStateService.getInstance().refreshStatus();
        // The assertion makes a state that never turns offline fail here instead of in the next
        // test.
        assertTrue(idleUntil(() -> !OnlineStateService.getInstance().isOnline()));
        server.stop();
    }

    /** Tapping Grab brings up the loading dialog; it closes once the grab is answered. */
    @Test
    public void grabShowsLoadingUntilAnswered() {
        // The app's services keep the application they were started with; both are granted.
        for (android.app.Application app : new android.app.Application[]{RuntimeEnvironment.getApplication(),
                AppContextService.getInstance().getApplication()}) {
            // Location and audio permissions are granted on both applications, since they may be
            // different objects. refreshStatus then reads the server's online flag, and the app
            // must report online before any row is tapped.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        }
        OnlineStateService.getInstance().refreshStatus();
        assertTrue(idleUntil(() -> OnlineStateService.getInstance().isOnline()));
        InstantOrderListFragment list = listFragment(page.get());
        OrderSelectorPageType shown = awaitOrders(list);
        RecyclerView rows = rows(list, rowsOf(shown));

        // Row 0 is o7, the only order on the server.
        rows.getChildAt(0).findViewById(R.id.grabBtn).performClick();
        // The order is taken up at once: the loading dialog is made before the server answers.
        OrderGrabLoadingDialog loading = list.mGrabDialog;
        assertNotNull(loading);
        // The dialog exists right after the click and was built with KEY_ORDER_DISPATCH_TYPE 0.
        assertEquals(0, loading.requireArguments().getInt(OrderGrabLoadingDialog.KEY_ORDER_DISPATCH_TYPE));

        // mGrabDialog goes back to null once the grab is answered. By then exactly one strive
        // request has reached the server and the dialog is no longer added.
        assertTrue(idleUntil(() -> list.mGrabDialog == null));
        assertEquals(1, server.received("dStriveOrder/index").size());
        assertFalse(loading.isAdded());
    }

    /** A banner row shows the banner; tapping it opens the banner's page. */
    @Test
    public void bannerRowOpensItsPage() {
        InstantOrderListFragment list = listFragment(page.get());
        // The banner row is built by hand and not loaded from the server. Its host ends in the
        // reserved .invalid domain.
        InstantOrderListResponse.ExtraInfo.Banner banner = new InstantOrderListResponse.ExtraInfo.Banner();
        banner.setUrl("https://banner.invalid/page");
        List<InstantOrderListAdapter.Data> data = new ArrayList<>();
        data.add(new InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.BANNER, 0, Collections.singletonList(banner)));
        RecyclerView rows = rows(list, data);

        ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(web.toUri(0).contains("banner.invalid"));
    }
}
