/*
 * Opens TripEndActivity through TripEndActivity.start(from, scene, oid) from a bare Activity. It
 * then waits until the page finishes, or until the page has asked for dGetTripDetail and filled
 * its title. Each test sets the order's status on the server, or sets a whole reply. The title,
 * pay line, close button, bottom buttons and cancel title are checked against string resources.
 * Every controller is kept in opened so teardown can destroy it. Teardown then stops the server
 * and resets CarStatusManager's online flag and ServingManager's serving status, which some tests
 * change.
 */
package com.peltelin.driver.order_serving.tripend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.carstatus.CarStatusManager;
import com.didi.onehybrid.FusionWebActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** The trip-end page of an order asks the server for the trip's detail and shows what it says. */
@RunWith(RobolectricTestRunner.class)
public class TripEndActivityTest {
    private BackendStandIn server;
    /**
     * Holds both the starting activity and the trip-end page of every open call, so none outlives
     * its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
        CarStatusManager.getInstance().setOnline(false);
        ServingManager.getInstance().setServingStatus(null);
    }

    /**
     * Polls for up to 5000 ms, idling the looper and sleeping 20 ms in turns. Unlike
     * ServingTestSupport.settle, it does not idle once more at the end, and a timeout returns
     * silently.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private TripEndActivity open(int scene, String oid, int status) throws Exception {
        // With status 0 no order is put on the server, and the "o-gone" test relies on this.
        if (status > 0) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("status", status);
            server.state.orders.put(oid, order);
        }
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        opened.add(from);
        TripEndActivity.start(from.get(), scene, oid);
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<TripEndActivity> controller = Robolectric.buildActivity(TripEndActivity.class, started).setup();
        opened.add(controller);
        TripEndActivity page = controller.get();
        // && binds tighter than ||, so the wait ends when the page finishes, or when a detail
        // request was made and the title is not empty.
        settle(() -> page.isFinishing() || !server.received("dGetTripDetail/index").isEmpty()
                && ((TextView) page.findViewById(R.id.trip_end_title)).length() > 0);
        return page;
    }

    @Test
    public void aJustFinishedOrderShowsItsEndAndThatThePassengerHasNotPaidYet() throws Exception {
        TripEndActivity page = open(2, "o-31", 5);

        assertEquals("o-31", server.received("dGetTripDetail/index").get(0).param("oid"));
        // String.valueOf turns the param into text, whatever type it has.
        assertEquals("1", String.valueOf(server.received("dGetTripDetail/index").get(0).param("is_mine")));
        assertEquals(page.getString(R.string.title_trip_end),
                ((TextView) page.findViewById(R.id.trip_end_title)).getText().toString());
        assertEquals(page.getString(R.string.trip_end_order_wait_pay),
                ((TextView) page.findViewById(R.id.trip_end_pay)).getText().toString());
        // On scene 2 with status 5 the close button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.trip_end_close).getVisibility());
    }

    @Test
    public void tappingThePayLineOpensTheOrdersFeeDetail() throws Exception {
        // The fee-detail page is expected to open at the stored URL with "?oid=" and the order id
        // added.
        KVStorageService.getInstance().getStorage("server_config").putString("fee_detail_url", "https://h5.example/fee");
        TripEndActivity page = open(2, "o-33", 5);

        page.findViewById(R.id.trip_end_pay).performClick();
        // The web page's intent is read from the application's shadow rather than from the
        // trip-end page's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.example/fee?oid=o-33", web.getStringExtra(FusionWebActivity.EXTRA_URL));
    }

    @Test
    public void aLookedUpOrderTheServerCancelledShowsAsCancelledAndCloses() throws Exception {
        // Scene 1 with status 7 is expected to show the cancelled title and a close button that
        // finishes the page.
        TripEndActivity page = open(1, "o-32", 7);

        assertEquals(page.getString(R.string.title_trip_canceled),
                ((TextView) page.findViewById(R.id.trip_end_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.trip_end_pay).getVisibility());
        page.findViewById(R.id.trip_end_close).performClick();
        assertTrue(page.isFinishing());
    }

    /** A cancel verdict the server sends without a link shows its title and no responsibility row. */
    @Test
    public void aCancelVerdictWithoutALinkShowsItsTitleWithoutTheResponsibilityRow() throws Exception {
        // The route replaces the dGetTripDetail reply, and its control_detail has only a
        // control_title and no link.
        server.route("dGetTripDetail/index", (req, state) -> "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-36\","
                + "\"status\":7,\"control_detail\":{\"control_title\":\"The passenger cancelled\"}}}");
        TripEndActivity page = open(1, "o-36", 7);

        assertEquals("The passenger cancelled", ((TextView) page.findViewById(R.id.cancel_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_order_resp).getVisibility());
    }

    @Test
    public void anOrderTheServerDoesNotKnowClosesThePage() throws Exception {
        // Nothing is put on the server for "o-gone", and the test then waits until the page
        // finishes.
        TripEndActivity page = open(2, "o-gone", 0);
        settle(page::isFinishing);

        assertTrue(page.isFinishing());
    }

    @Test
    public void aTripThatEndedCancelledWhileOfflineOffersOnlyGoingHomeWhichLeavesTheOrder() throws Exception {
        // The car is set offline and a serving status is set, so the test can show that "go home"
        // clears it.
        CarStatusManager.getInstance().setOnline(false);
        ServingManager.getInstance().setServingStatus(new NOrderInfo());
        TripEndActivity page = open(3, "o-34", 7);

        assertEquals(View.VISIBLE, page.findViewById(R.id.price_layout).getVisibility());
        ViewGroup buttons = page.findViewById(R.id.bottom_btns);
        // Only the second button, "go home", is shown.
        assertEquals(View.GONE, buttons.getChildAt(0).getVisibility());
        TextView goHome = (TextView) buttons.getChildAt(1);
        assertEquals(page.getString(R.string.trip_end_order_go_home), goHome.getText().toString());
        goHome.performClick();
        assertTrue(page.isFinishing());
        // Tapping it cleared the serving status.
        assertNull(ServingManager.getInstance().getServingStatus());
    }

    @Test
    public void doneOnACancelledTripWhileOnlineEndsTheServingOnce() throws Exception {
        CarStatusManager.getInstance().setOnline(true);
        AtomicInteger finished = new AtomicInteger();
        // Counts every "action_order_serving_activity_finished" broadcast sent on the application.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.incrementAndGet();
            }
        }, new IntentFilter("action_order_serving_activity_finished"));
        TripEndActivity page = open(3, "o-35", 7);

        ViewGroup buttons = page.findViewById(R.id.bottom_btns);
        assertEquals(page.getString(R.string.trip_end_order_discard),
                ((TextView) buttons.getChildAt(0)).getText().toString());
        TextView done = (TextView) buttons.getChildAt(1);
        assertEquals(page.getString(R.string.trip_end_order_done), done.getText().toString());
        done.performClick();
        // The wait asks for a second broadcast that should never come, so it runs the full 5
        // seconds and gives a duplicate time to arrive before the count is checked.
        settle(() -> finished.get() > 1);

        assertTrue(page.isFinishing());
        assertEquals(1, finished.get());
    }
}
