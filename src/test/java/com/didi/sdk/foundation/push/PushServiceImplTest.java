/*
 * Runs the full DriverApplication, so its push service is live, and drives the long connection
 * through PushClient's deliver and sent-request list. One test checks that a config push causes a
 * new server config request. The other decodes the filter request sent up the link for a pushed
 * broadcast order, using Wire to unpack the outer BinaryMsg and then its payload.
 */
package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.protobuf.BinaryMsg;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;
import com.peltelin.driver.app.DriverApplication;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

/** The push service the app starts for the signed-in driver, over the long connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class PushServiceImplTest {

    private BackendStandIn server;
    /**
     * PushClient is shared across tests, so tearDown disconnects only if the connection was not up
     * before this test.
     */
    private boolean wasConnected;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        wasConnected = PushClient.getClient().isConnected();
    }

    @After
    public void tearDown() {
        if (!wasConnected) {
            PushClient.getClient().disconnect();
        }
        server.stop();
    }

    /** Push type 22 from the server makes the app fetch its server config again. */
    @Test
    public void configPushRefreshesTheServerConfig() throws Exception {
        // Lets the application's start-up work finish first, so any config fetch it makes is
        // already counted in before.
        shadowOf(Looper.getMainLooper()).idle();
        int before = server.received("dGetBizConfig/index").size();

        // The payload is an empty JSON object; only the push type is meant to matter.
        PushClient.getClient().deliver(22, "{}".getBytes(StandardCharsets.UTF_8));

        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the count grows, idling the main looper each round so the
        // push handler and request can run.
        while (server.received("dGetBizConfig/index").size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one more request, so a single push does not trigger repeated fetches.
        assertEquals(before + 1, server.received("dGetBizConfig/index").size());
    }

    /** A pushed broadcast order is answered up the link with its new-order filter request. */
    @Test
    public void pushedOrderSendsItsFilterRequestUpTheLink() throws Exception {
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        // The order "f-22" is placed in the server state before the push that names it.
        server.state.orders.put("f-22", waiting);
        PushClient.getClient().connect();
        // The count before the push, so only requests caused by the push are checked.
        int sent = PushClient.getClient().getSentRequests().size();

        // A unified request whose body names order f-22, push token "pt" and a duration of 15.
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(), new UnifyReq.Builder()
                .msg_type("broad_order").msg_body("{\"oid\":\"f-22\",\"push_token\":\"pt\",\"duration\":15}").build().toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(sent + 1, PushClient.getClient().getSentRequests().size());
        PushRequest request = PushClient.getClient().getSentRequests().get(sent);
        assertEquals(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), request.msgType);
        // The sent bytes are a BinaryMsg whose type field selects the filter request, and whose
        // payload is decoded on its own below.
        BinaryMsg msg = new Wire().parseFrom(request.data, BinaryMsg.class);
        assertEquals(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue(), msg.type.intValue());
        DriverFilterOrderReq req = new Wire().parseFrom(msg.payload.toByteArray(), DriverFilterOrderReq.class);
        assertEquals("f-22", req.lastFilter.order_id);
        assertEquals(DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue(), req.lastFilter.filter_type.intValue());
        assertEquals("pt", req.push_token);
    }
}
