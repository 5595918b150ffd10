/*
 * Feeds destination-change pushes to the driver app through PushClient.deliver and checks both
 * what ModifyDestinationHelper's registered receiver gets and what the serving page shows and
 * sends. setUp caches order o-1 with the address Old Street 1 and registers the receiver, whose
 * two lists collect request and result models; tearDown unregisters it and closes the serving
 * page. The page tests also give the server's order a dest_update entry with the same update id as
 * the push. They then tap the bar's buttons and read back the dUpdateDestReply/index requests the
 * server received.
 */
package com.peltelin.driver.order_serving.modifydestination;

import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.closeServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.openServingPage;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.serverOrder;
import static com.peltelin.driver.order_serving.serving.util.ServingTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/**
 * The passenger's destination change reaches the driver as pushes 111 (request) and 54 (result)
 * on the push link: the serving page shows the request's bar, and the driver's answer goes to the
 * server and is applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class ModifyDestinationPushTest {
    /**
     * Both lists are filled only by the receiver; the drop test asserts that both stay empty.
     */
    private final List<RequestModifyDestinationModel> requests = new ArrayList<>();
    private final List<ModifyDestinationResultModel> results = new ArrayList<>();
    private final ModifyDestinationHelper.ModifyDestinationReceiver receiver = new ModifyDestinationHelper.ModifyDestinationReceiver() {
        @Override
        protected void onRequestModify(RequestModifyDestinationModel model) {
            requests.add(model);
        }

        @Override
        protected void onGetModifyResult(ModifyDestinationResultModel resultModel) {
            results.add(resultModel);
        }
    };
    private NOrderInfo order;
    private BackendStandIn server;
    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        order = new NOrderInfo();
        order.mOrderId = "o-1";
        order.mStatus = 4;
        order.mToAddr = "Old Street 1";
        // The cached instance is the one the result test reads, checking mToAddr and mToLng
        // directly on this object.
        OrderCache.getInstance().saveOrder(order);
        ModifyDestinationHelper.registerReceiver(receiver);
    }

    @After
    public void tearDown() throws Exception {
        ModifyDestinationHelper.unregisterReceiver(receiver);
        closeServingPage(controller, "o-1");
        server.stop();
    }

    /**
     * Delivers the UTF-8 bytes under the given push type, then idles the main looper so that work
     * posted by the push has run before the caller asserts.
     */
    private static void push(int type, String msg) {
        PushClient.getClient().deliver(type, msg.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a type-111 body for o-1 with a 60-second show time, a Refuse button first and a
     * highlighted Accept button with a countdown second. The tests tap first_button to refuse and
     * second_button to accept.
     */
    private static String request(String updateId, String to) {
        return "{\"oid\":\"o-1\",\"update_id\":\"" + updateId + "\",\"show_time\":60,\"show_title\":\"New destination\","
                + "\"show_content\":\"" + to + "\",\"buttons\":[{\"text\":\"Refuse\"},"
                + "{\"text\":\"Accept\",\"is_highlight\":true,\"show_count_down\":true}]}";
    }

    /**
     * Insertion-ordered map holding the update id and the new address, placed under dest_update in
     * the server's order.
     */
    private static Map<String, Object> update(String updateId, String to) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("update_id", updateId);
        update.put("to_address", to);
        return update;
    }

    /** The request's bar on the page, or null while none shows. */
    private static TextView barContent(OrderServingActivity page) {
        return page.findViewById(R.id.show_content);
    }

    @Test
    public void theRequestsBarSendsTheDriversAnswerAndTheAcceptedOneMovesTheDestination() throws Exception {
        // The server order starts at the cached address and carries pending update u-7. A
        // customer-service URL is set so the test can check that answering opens no page there.
        Map<String, Object> served = serverOrder(4);
        served.put("to_address", "Old Street 1");
        served.put("dest_update", update("u-7", "Airport T2"));
        server.state.orders.put("o-1", served);
        server.state.driver.put("customer_service_url", "https://help.test/contact");
        // the app asked for its config when it was created, before this test's server was up
        ConfigService.getInstance().getServerConfig().update(null);
        controller = openServingPage("o-1");
        OrderServingActivity page = controller.get();
        // Waiting for the more-operations view means the page has finished loading before any push
        // arrives.
        settle(() -> page.findViewById(R.id.more_operate_tv) != null);

        push(111, request("u-7", "Airport T2"));
        settle(() -> barContent(page) != null);
        assertEquals("Airport T2", barContent(page).getText().toString());
        // The Accept label is expected to start with "Accept" followed by a full-width opening
        // bracket.
        assertTrue(((TextView) page.findViewById(R.id.second_button)).getText().toString().startsWith("Accept（"));
        AppHost.tap(page.findViewById(R.id.second_button));
        settle(() -> barContent(page) == null);
        // Drains every started intent; none of them may target FusionWebActivity.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertTrue("the answer opens no customer-service page", started.getComponent() == null
                    || !FusionWebActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // The accept reply carries update id u-7, accept_status 1 and role 1. The new address must
        // reach both the cached current order and the page's to_address view.
        BackendStandIn.Request accepted = server.received("dUpdateDestReply/index").get(0);
        assertEquals("u-7", accepted.param("update_id"));
        assertEquals("1", accepted.param("accept_status"));
        assertEquals("1", accepted.param("role"));
        assertEquals("Airport T2", OrderCache.getInstance().getCurrentOrder().mToAddr);
        assertEquals("Airport T2", ((TextView) page.findViewById(R.id.to_address)).getText().toString());

        // the next change the driver refuses: the destination stays
        server.state.orders.get("o-1").put("dest_update", update("u-8", "Harbour Gate"));
        push(111, request("u-8", "Harbour Gate"));
        settle(() -> barContent(page) != null);
        AppHost.tap(page.findViewById(R.id.first_button));
        settle(() -> barContent(page) == null);

        // The refusal is the second reply, with accept_status 2, and the address stays at Airport
        // T2.
        BackendStandIn.Request refused = server.received("dUpdateDestReply/index").get(1);
        assertEquals("u-8", refused.param("update_id"));
        assertEquals("2", refused.param("accept_status"));
        assertEquals("Airport T2", OrderCache.getInstance().getCurrentOrder().mToAddr);
    }

    /** A blank first button is skipped: the valid one after it shows and sends the driver's answer. */
    @Test
    public void aBlankFirstButtonIsSkippedAndTheNextOneAnswers() throws Exception {
        // This push has no title, and its first button has empty text. The bar must still show,
        // with Refuse in first_button, and tapping it sends accept_status 2.
        Map<String, Object> served = serverOrder(4);
        served.put("dest_update", update("u-9", "Airport T2"));
        server.state.orders.put("o-1", served);
        controller = openServingPage("o-1");
        OrderServingActivity page = controller.get();
        settle(() -> page.findViewById(R.id.more_operate_tv) != null);

        push(111, "{\"oid\":\"o-1\",\"update_id\":\"u-9\",\"show_time\":60,\"show_content\":\"Airport T2\","
                + "\"buttons\":[{\"text\":\"\"},{\"text\":\"Refuse\"}]}");
        settle(() -> barContent(page) != null);
        assertEquals("Refuse", ((TextView) page.findViewById(R.id.first_button)).getText().toString());
        AppHost.tap(page.findViewById(R.id.first_button));
        settle(() -> barContent(page) == null);

        assertEquals("2", server.received("dUpdateDestReply/index").get(0).param("accept_status"));
    }

    @Test
    public void acceptedResultMovesTheDestinationRejectedOneOnlyClosesTheRequest() throws Exception {
        // Collects local action_order_status_changed broadcasts so the test can see which results
        // announce an order change.
        List<Intent> changed = new ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        changed.add(intent);
                    }
                }, new android.content.IntentFilter("action_order_status_changed"));

        // accept_status 2 leaves the cached address unchanged and sends no broadcast, yet the
        // receiver still gets the result model.
        push(54, "{\"oid\":\"o-1\",\"accept_status\":2,\"to_address\":\"Airport T2\"}");
        assertEquals("Old Street 1", order.mToAddr);
        assertEquals(1, results.size());
        assertEquals(0, changed.size());

        // accept_status 1 with coordinates and a POI id updates the cached order (address, and
        // longitude 121.3). It marks the model as accepted and broadcasts params_oid o-1.
        push(54, "{\"oid\":\"o-1\",\"accept_status\":1,\"to_address\":\"Airport T2\","
                + "\"to_lat\":31.2,\"to_lng\":121.3,\"to_poi_id\":\"p-9\"}");
        assertEquals("Airport T2", order.mToAddr);
        assertEquals(121.3, order.mToLng, 0);
        assertEquals(2, results.size());
        assertTrue(results.get(1).isAccept);
        assertEquals("o-1", changed.get(0).getStringExtra("params_oid"));
    }

    @Test
    public void pushesOfAnotherOrderOrAFinishedOneAreDropped() throws Exception {
        // Three pushes must all be dropped: a request for o-2, a body that is not JSON, and a
        // result for o-1 after its cached status changes from 4 to 5. The address stays Old Street
        // 1.
        push(111, "{\"oid\":\"o-2\",\"update_id\":\"u-1\",\"show_time\":30}");
        push(111, "not json");
        order.mStatus = 5;
        push(54, "{\"oid\":\"o-1\",\"accept_status\":1,\"to_address\":\"X\"}");

        assertTrue(requests.isEmpty());
        assertTrue(results.isEmpty());
        assertEquals("Old Street 1", order.mToAddr);
        // parseResultModel returns null for an intent with an unrelated action.
        assertNull(ModifyDestinationHelper.parseResultModel(new Intent("action_other")));
    }
}
