/*
 * Drives InstantOrderRequestManager directly. Recorder and GrabRecorder write each callback into
 * the shared events list as a short string, so every test checks the exact sequence of outcomes.
 * The manager is built on a bare FragmentActivity, a fresh OrderSelectorCheatModel factory and a
 * supplier that returns 1, and the broadcast order cache is cleared first because a held order
 * blocks grabs. tearDown releases the manager and sets the driver offline through the server,
 * since online state is shared across the app.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.broadOrder;
import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo;
import com.didi.sdk.business.orderselector.model.RequestEnv;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.orderselector.model.StriveStatus;
import com.didi.sdk.business.orderselector.striver.OrderSelectorStriver;
import com.didi.sdk.business.orderselector.view.FetchDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** The list requests of the order selector: one at a time, and each reply read by its errno. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRequestManagerTest {

    /**
     * The list endpoint, used to count the list requests the server has received.
     */
    private static final String LIST = "dGetSelectableOrders/index";

    private BackendStandIn server;
    /**
     * Callbacks append here in call order. await(count) reads it to wait for each outcome.
     */
    private final List<String> events = new ArrayList<>();
    private InstantOrderRequestManager manager;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        BroadOrderManager.getInstance().getOrderCache().clear();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager = new InstantOrderRequestManager(() -> page, OrderSelectorCheatModel::new, () -> 1,
                new Recorder(), new GrabRecorder());
    }

    @After
    public void tearDown() throws Exception {
        manager.release();
        setOnline(false);
        server.stop();
    }

    /** A second request while the first is on its way is refused and never reaches the server. */
    @Test
    public void oneRequestAtATimeAndOrdersInTheSortTypeAsked() {
        setOnline(true);
        // far has distance 9.5 and sort 1, near has 1.2 and sort 2, and taken has status 1 and
        // sort 0. taken never appears in the lists, the first page follows sort_index, and the
        // refresh puts the nearest first.
        server.state.orders.put("far", order(0, 9.5, 1));
        server.state.orders.put("near", order(0, 1.2, 2));
        server.state.orders.put("taken", order(1, 0.5, 0));

        manager.requestOnFirstIn(null);
        // The auto refresh is issued while the first request is still pending. It fails at once,
        // landing right after start FIRST_IN, and it sends nothing, as the single list request
        // shows.
        manager.requestOnAutoRefresh();
        assertEquals("start FIRST_IN", events.get(0));
        assertEquals("fail AUTO_REFRESH", events.get(1));
        await(3);
        // the first page comes in the server's order; later ones in the page's sort type (nearest)
        assertEquals("orders FIRST_IN [far, near] more=false", events.get(2));
        assertEquals(1, server.received(LIST).size());

        // the reply ended the first request: the next one goes out
        manager.requestOnPullToRefresh(null);
        // The pull to refresh adds its own start event and then its orders, as events 3 and 4.
        await(5);
        assertEquals("orders PULL_TO_REFRESH [near, far] more=false", events.get(4));
    }

    /** A closed selector and a driver who is not online each come back as their own outcome. */
    @Test
    public void closedSelectorAndOfflineDriver() {
        // With the selector closed, the request starts and then gets onDisallow with status 1.
        server.state.driver.put("selector_open_at", System.currentTimeMillis() / 1000 + 600);
        manager.requestOnFirstIn(null);
        await(2);
        assertEquals("disallow FIRST_IN status=1", events.get(1));

        server.state.driver.remove("selector_open_at");
        // With the selector open again but the driver never set online in this test, the refresh
        // gets the start-off intercept instead of orders.
        manager.requestOnPullToRefresh(null);
        await(4);
        assertEquals("start-off intercept PULL_TO_REFRESH", events.get(3));
    }

    /**
     * A grab of a waiting order succeeds; the same order, now taken, is reported as strived by
     * another driver; an order the driver already holds blocks any grab; offline, nothing is sent.
     */
    @Test
    public void grabOutcomes() {
        setOnline(true);
        server.state.orders.put("o1", order(0, 1, 1));

        // o1 is waiting, so the striver reports received and then succeed, and the server marks o1
        // with status 1.
        manager.grabOrder(broadOrder("o1"), new OrderSelectorCheatModel());
        await(2);
        assertEquals("[received o1, succeed o1]", events.toString());
        assertEquals(1, server.state.orders.get("o1").get("status"));

        // o1 now has status 1, so the fourth event reports it as strived.
        manager.grabOrder(broadOrder("o1"), new OrderSelectorCheatModel());
        await(4);
        assertEquals("strived o1", events.get(3));

        // A held order makes grabOrder report a conflict synchronously, naming the held order and
        // then the new one. The cache is cleared right after, so the next step is not blocked.
        BroadOrderManager.getInstance().getOrderCache().setOrder(broadOrder("held"));
        manager.grabOrder(broadOrder("o1"), new OrderSelectorCheatModel());
        assertEquals("conflict held o1", events.get(4));
        BroadOrderManager.getInstance().getOrderCache().clear();

        // Offline, grabOrder calls onNotOnline synchronously, and the strive request count stays
        // where it was.
        setOnline(false);
        int sent = server.received("dStriveOrder/index").size();
        manager.grabOrder(broadOrder("o1"), new OrderSelectorCheatModel());
        assertEquals("not online", events.get(5));
        assertEquals(sent, server.received("dStriveOrder/index").size());
    }

    /** With no network nothing is sent and the page hears of a net error. */
    @Test
    public void noNetworkSendsNothing() {
        // With no active network, requestOnFirstIn reports a net error synchronously with no start
        // event, and no list request is sent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        manager.requestOnFirstIn(null);
        assertEquals("[net error FIRST_IN]", events.toString());
        assertEquals(0, server.received(LIST).size());
    }

    /** Puts the driver on or off line the app's way, through the server, and waits for the app to know. */
    private static void setOnline(boolean online) {
        // changeOnlineStatus is called only when the state differs. The wait and the assert run
        // either way, so a change that never lands fails here.
        OnlineStateService state = OnlineStateService.getInstance();
        if (state.isOnline() != online) {
            state.changeOnlineStatus(online ? OnlineStateServiceProvider.OnlineParams.online()
                    : OnlineStateServiceProvider.OnlineParams.offline());
        }
        idleUntil(() -> state.isOnline() == online);
        assertEquals(online, state.isOnline());
    }

    /**
     * Waits for at least count events, then asserts exactly count with the list as the message, so
     * an extra callback also fails.
     */
    private void await(int count) {
        idleUntil(() -> events.size() >= count);
        assertEquals(events.toString(), count, events.size());
    }

    /**
     * Builds the map the server keeps for one order, holding only the fields these tests vary.
     */
    private static Map<String, Object> order(int status, double distance, int sortIndex) {
        Map<String, Object> order = new HashMap<>();
        order.put("status", status);
        order.put("distance", distance);
        order.put("sort_index", sortIndex);
        return order;
    }

    /**
     * Records each strive outcome as one event naming the order id, or the errno where the
     * callback carries no id.
     */
    private class GrabRecorder implements OrderSelectorStriver.Callback {
        @Override
        public void onNotOnline() {
            events.add("not online");
        }

        @Override
        public void onOrderReceived(BroadOrder order) {
            events.add("received " + order.mOid);
        }

        @Override
        public void onOrderConflict(BroadOrder currentOrder, BroadOrder newOrder) {
            events.add("conflict " + currentOrder.mOid + " " + newOrder.mOid);
        }

        @Override
        public void onStriveSucceed(BroadOrder order, SelectableOrderGrabResult result) {
            events.add("succeed " + result.getOrderID());
        }

        @Override
        public void onOrderStrived(SelectableOrderGrabResult result) {
            events.add("strived " + result.getOrderID());
        }

        @Override
        public void onOrderCanceled(SelectableOrderGrabResult result) {
            events.add("canceled " + result.getOrderID());
        }

        @Override
        public void onOtherStriveResult(SelectableOrderGrabResult result) {
            events.add("other " + result.errno);
        }

        @Override
        public void onDisallow(StriveStatus strivedStatus, SelectableOrderGrabResult.Data data) {
            events.add("disallow " + strivedStatus.getErrno());
        }

        @Override
        public void onStartOffIntercept(StriveStatus strivedStatus, OnlineStateServiceProvider.SetOnlineStatusResponse onlineResponse) {
            events.add("start-off intercept " + strivedStatus.getErrno());
        }
    }

    /**
     * Records each list outcome together with its request's operation type, so an event shows
     * which request it answered.
     */
    private class Recorder implements FetchDataCallback<InstantOrderListResponse.OrderInfo> {
        @Override
        public void onFetchFail(RequestEnv reqEnv) {
            events.add("fail " + reqEnv.getOperationType());
        }

        @Override
        public void onNetworkError(RequestEnv reqEnv) {
            events.add("net error " + reqEnv.getOperationType());
        }

        @Override
        public void onFailedToAcquireSpeed(RequestEnv reqEnv, OrderSelectorSpeedInterceptInfo info) {
            events.add("speed " + reqEnv.getOperationType());
        }

        @Override
        public void onStartOffIntercept(RequestEnv reqEnv, OnlineStateServiceProvider.SetOnlineStatusResponse info) {
            events.add("start-off intercept " + reqEnv.getOperationType());
        }

        @Override
        public void onRequestCancelled(RequestEnv reqEnv) {
            events.add("cancelled " + reqEnv.getOperationType());
        }

        @Override
        public void onDisallow(RequestEnv reqEnv, OrderSelectorDisableInfo info) {
            events.add("disallow " + reqEnv.getOperationType() + " status=" + info.getStatus());
        }

        @Override
        public void onOverSpeeding(RequestEnv reqEnv, OrderSelectorSpeedInterceptInfo info) {
            events.add("over speeding " + reqEnv.getOperationType());
        }

        @Override
        public void onFetchSucceed(RequestEnv reqEnv, InstantOrderListResponse.OrderInfo info) {
            List<String> oids = new ArrayList<>();
            for (BroadOrder o : info.getOrders()) {
                oids.add(o.mOid);
            }
            // For example: orders FIRST_IN [far, near] more=false, with the ids in the order
            // received.
            events.add("orders " + reqEnv.getOperationType() + " " + oids + " more=" + info.getHasMore());
        }

        @Override
        public void onRequestStart(RequestEnv reqEnv) {
            events.add("start " + reqEnv.getOperationType());
        }
    }
}
