/*
 * Exercises StriveExecutor and BroadOrderRequester against a BackendStandIn server that holds one
 * waiting order and one cancelled order. Each grab goes through strive(), which submits a
 * StriveRequest with a Reply callback, waits on the main looper for the reply text and parses it
 * with BroadOrderStriveResult.parse. The push token stands for the driver, so two tokens on one
 * oid act as two competing drivers. The calls must run in the order shown, because the second grab
 * loses only because the first one already won.
 */
package com.didi.sdk.business.broadorder.strive;

import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.model.StriveRequest;
import com.didi.sdk.business.broadorder.request.BroadOrderRequester;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StriveExecutorTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** One grab wins; the next driver and a cancelled order get the codes the striver acts on. */
    @Test
    public void firstGrabWinsOthersAreToldTakenOrCancelled() {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        server.state.orders.put("o1", waiting);
        Map<String, Object> cancelled = new HashMap<>();
        cancelled.put("status", 7);
        // In this server, status 7 is a cancelled order and status 0 a waiting one.
        server.state.orders.put("o2", cancelled);

        // Token "me" grabs the waiting order o1 first and wins.
        assertEquals(StriveOrderResultCode.SUCCESS, strive(order("o1", "me")).getStriveOrderResultCode());
        // A different token on the same, already taken order gets STRIVED_ORDER, and the result
        // still names the order.
        BroadOrderStriveResult other = strive(order("o1", "other"));
        assertEquals(StriveOrderResultCode.STRIVED_ORDER, other.getStriveOrderResultCode());
        assertEquals("o1", other.getOrderID());
        // A grab on o2, which the server holds as cancelled, yields ORDER_CANCEL.
        assertEquals(StriveOrderResultCode.ORDER_CANCEL, strive(order("o2", "me")).getStriveOrderResultCode());

        Reply status = new Reply();
        // The status query for the winning token also reports SUCCESS, so it reads the outcome
        // recorded by the earlier grab.
        BroadOrderRequester.queryStriveStatus(order("o1", "me"), status);
        assertEquals(StriveOrderResultCode.SUCCESS, BroadOrderStriveResult.parse(status.await()).getStriveOrderResultCode());
        // The value 1 passed to StriveRequest is sent to the server as the from parameter.
        assertEquals("1", server.received("dStriveOrder/index").get(0).param("from"));
    }

    /**
     * Submits one grab and blocks the test until its reply text is parsed.
     */
    private BroadOrderStriveResult strive(BroadOrder order) {
        Reply reply = new Reply();
        StriveExecutor.submit(order, new StriveRequest(1), reply);
        return BroadOrderStriveResult.parse(reply.await());
    }

    private static BroadOrder order(String oid, String pushToken) {
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        order.mPushToken = pushToken;
        return order;
    }

    /**
     * Callback that records the response text. Both fields are volatile so that a write from
     * another thread is seen by the test thread waiting in await.
     */
    static final class Reply implements NetRequestCallback<String> {
        volatile String text;
        volatile boolean done;

        @Override
        public void onReceiveResponse(String path, String response) {
            text = response;
            done = true;
        }

        @Override
        public void onReceiveError(String path, BaseNetResponse response) {
            // An error ends the wait but leaves text null, so await fails with "no reply" instead
            // of waiting on.
            done = true;
        }

        /**
         * Drains the main looper until either callback has run, then asserts that a text arrived
         * and returns it.
         */
        String await() {
            idleUntil(() -> done);
            assertTrue("no reply", done && text != null);
            return text;
        }
    }
}
