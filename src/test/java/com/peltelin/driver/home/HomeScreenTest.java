/*
 * Launches the app to its home screen against a new server per test, whose state names the driver
 * and a city, with fine location granted. It checks how the home reacts to pushes, location fixes,
 * timers and a refused reply. The screen is read by scrolling the home RecyclerView row by row and
 * joining the dumps, because only rows that are laid out appear in the view tree; awaitScreen
 * retries this for up to 10 s. Most waits take a request count, cause an event and wait for the
 * count to grow. tearDown closes the app only if a test launched it.
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;
import standin.routes.HomeRoutes;

/** The home screen from the launcher: its follow-up requests, its pushes, its header and its error panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private BackendStandIn server;
    /**
     * Stays null until a test launches; tearDown uses that to decide whether to close.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        server.state.driver.put("name", "Li Wei");
        server.state.driver.put("city", "Shanghai");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            AppHost.close();
        }
        server.stop();
    }

    private String screen() {
        return String.join("\n", AppHost.screen(home.getWindow().getDecorView()));
    }

    /** Waits for the texts to show in the list, row by row as the driver scrolls it; rows are laid out on the next frames. */
    private void awaitScreen(String... texts) throws InterruptedException {
        // 10 s of wall-clock time; each try scrolls through the whole list again, so a row that
        // appears late is picked up on a later pass.
        long end = System.currentTimeMillis() + 10000;
        while (!shows(texts) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The check is repeated so that a timeout fails with the last screen dump as its message.
        assertTrue(screen(), shows(texts));
    }

    private boolean shows(String... texts) {
        RecyclerView list = home.findViewById(R.id.homeListView);
        StringBuilder shown = new StringBuilder();
        // At least one pass runs even with no adapter or an empty list, so views outside the rows
        // are still read.
        for (int i = 0; i < Math.max(1, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()); i++) {
            list.scrollToPosition(i);
            // 20 ms of looper time lets the scroll lay out the row at position i before the screen
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The dumps of every position are joined, so a text found in any of them counts and
            // repeats do no harm.
            shown.append(screen());
        }
        for (String text : texts) {
            // Every text has to appear; a single missing one makes the whole check false.
            if (shown.indexOf(text) < 0) {
                return false;
            }
        }
        return true;
    }

    private void card(String title) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("kind", "reward");
        card.put("title", title);
        // The url differs only by the title's length: "Weekend bonus" ends in 13 and "Night bonus"
        // in 11.
        card.put("url", "https://reward.example/" + title.length());
        // Cards are added to the server's state before launch; the test expects their titles in
        // the home list.
        server.state.messages.add(card);
    }

    @Test
    public void pushesStillArriveAfterTheHomesFirstLocationFix() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-24";
        order.mStatus = 4;
        // o-24 is saved in OrderCache so the destination push below names an order the app holds;
        // finally removes it because the cache outlives the test.
        OrderCache.getInstance().saveOrder(order);
        List<RequestModifyDestinationModel> asked = new ArrayList<>();
        ModifyDestinationHelper.ModifyDestinationReceiver receiver = new ModifyDestinationHelper.ModifyDestinationReceiver() {
            @Override
            protected void onRequestModify(RequestModifyDestinationModel model) {
                asked.add(model);
            }

            @Override
            protected void onGetModifyResult(ModifyDestinationResultModel resultModel) {
            }
        };
        // The helper is called statically, so the receiver is removed in finally to keep it from
        // hearing later tests' pushes.
        ModifyDestinationHelper.registerReceiver(receiver);
        try {
            home = AppHost.launch();
            // The first fix arrives after launch, which is the case where pushes must still get
            // through.
            LocationSdkManager.deliverLocation(new DIDILocation(31.23, 121.47, 5f, "gps"));
            AppHost.settle();

            // The count before the push; push 22 must cause at least one more config request.
            int configs = server.received("dGetBizConfig/index").size();
            PushClient.getClient().deliver(22, "{}".getBytes(StandardCharsets.UTF_8));
            // Waits until the count grows past the value taken before the push.
            MainLooperWait.await(() -> server.received("dGetBizConfig/index").size() > configs);
            // a destination request of the served order, after one the app cannot read
            PushClient.getClient().deliver(111, "not json".getBytes(StandardCharsets.UTF_8));
            // The unreadable push before this one must not stop it from reaching the receiver with
            // its update id.
            PushClient.getClient().deliver(111, "{\"oid\":\"o-24\",\"update_id\":\"u-1\",\"show_time\":30,\"show_content\":\"Airport\"}"
                    .getBytes(StandardCharsets.UTF_8));
            MainLooperWait.await(() -> !asked.isEmpty());
            assertEquals("u-1", asked.get(0).updateId);
        } finally {
            ModifyDestinationHelper.unregisterReceiver(receiver);
            OrderCache.getInstance().removeOrder("o-24");
        }
    }

    @Test
    public void theHomeAsksForRewardsLocationAndHotMapAndAsksAgainLater() throws Exception {
        card("Weekend bonus");
        card("Night bonus");
        server.state.online = true;
        Map<String, Object> waiting = new LinkedHashMap<>();
        waiting.put("status", 0);
        // One order in the server state is what the expected "1 orders waiting nearby" row counts.
        server.state.orders.put("w-24", waiting);

        // the phone has its fix before the app starts (a fix left by an earlier test would else race it)
        LocationSdkManager.deliverLocation(new DIDILocation(31.23, 121.47, 5f, "gps"));
        home = AppHost.launch();

        // The location row joins the server's city with the fix at four decimals: 31.23, 121.47
        // reads 31.2300, 121.4700.
        awaitScreen("Weekend bonus", "Night bonus", "Shanghai · 31.2300, 121.4700", "1 orders waiting nearby");
        // With rows shown, the empty-home tip must not appear.
        assertFalse(screen().contains(home.getString(R.string.home_empty_tips)));
        // a minute on, the location and rewards are asked for again
        int places = server.received("dGeoReverse/index").size();
        int rewards = server.received("dHomeReward/index").size();
        // Moving the looper clock 61 s passes the one-minute refresh without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Both counts have to grow past the values taken before the minute.
        MainLooperWait.await(() -> server.received("dGeoReverse/index").size() > places
                && server.received("dHomeReward/index").size() > rewards);
    }

    @Test
    public void theLocationRowsRefreshButtonAsksAgain() throws Exception {
        // This fix differs from the other tests', so the row can show these numbers only if this
        // fix was used.
        LocationSdkManager.deliverLocation(new DIDILocation(30.5, 114.3, 5f, "gps"));
        home = AppHost.launch();
        awaitScreen("Shanghai · 30.5000, 114.3000");
        // Waits until the button is enabled, the state in which the driver could tap it.
        MainLooperWait.await(() -> home.findViewById(R.id.refreshBtn).isEnabled());
        int rewards = server.received("dHomeReward/index").size();

        // tap moves the clock 2 s first, so the double-tap guard does not drop it.
        AppHost.tap(home.findViewById(R.id.refreshBtn));

        MainLooperWait.await(() -> server.received("dHomeReward/index").size() > rewards);
    }

    @Test
    public void aHomeMessagePushKeepsTheDriversHeader() throws Exception {
        home = AppHost.launch();
        awaitScreen("Li Wei");

        // Each shown message has to join the list while the driver's name in the header stays on
        // screen.
        pushMessage("m-24-1", "Fare received", true);
        awaitScreen("Li Wei", "Fare received");
        pushMessage("m-24-2", "Tip received", true);
        awaitScreen("Li Wei", "Fare received", "Tip received");
        // a message the home does not show changes nothing
        pushMessage("m-24-3", "Hidden note", false);
        AppHost.settle();
        // settle gives the push time to be handled before checking that nothing changed.
        assertFalse(screen().contains("Hidden note"));
        assertTrue(screen().contains("Li Wei"));
    }

    private static void pushMessage(String id, String title, boolean shown) {
        // The JSON is built by joining strings, so id and title must not contain quotes or
        // backslashes.
        String body = "{\"msg_id\":\"" + id + "\",\"needShow\":" + shown + ",\"title\":\"" + title + "\"}";
        // The body is wrapped in a UnifyReq of the marketing message type and delivered under the
        // unify-request push type.
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(), new UnifyReq.Builder().id(1)
                .msg_type(HhMarketingMsgDiPushListener.MSG_TYPE).msg_body(body).build().toByteArray());
    }

    @Test
    public void aRefusedHomeReplyShowsTheErrorPanelWhoseRefreshAsksAgain() throws Exception {
        // Every home menu request now throws on the server, so the app receives a failed reply.
        server.route("dIndexMenu/index", (req, state) -> {
            throw new IllegalStateException("refused");
        });
        home = AppHost.launch();
        // A failed home reply replaces the list with the error panel.
        MainLooperWait.await(() -> home.findViewById(R.id.net_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.homeListView).getVisibility());

        // still refused: the panel stays
        int menus = server.received("dIndexMenu/index").size();
        AppHost.tap(home.findViewById(R.id.net_error_refresh));
        MainLooperWait.await(() -> server.received("dIndexMenu/index").size() > menus);
        // settle lets the failed retry be handled before checking that the panel is still up.
        AppHost.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.net_error_layout).getVisibility());

        // Registers the normal home routes, so the next retry is answered.
        HomeRoutes.register(server);
        AppHost.tap(home.findViewById(R.id.net_error_refresh));
        // A good reply brings the list back with the driver's name and hides the panel.
        awaitScreen("Li Wei");
        assertEquals(View.GONE, home.findViewById(R.id.net_error_layout).getVisibility());
    }
}
