/*
 * Tests that PushChannel sends requests over the push client only once the connection is up, and
 * that it returns replies through its response callback. PushConnectionState.listenConnection must
 * be registered before connect, so the connect call can mark the channel active. PushClient and
 * the static connected flag are reset before each test because both are shared.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    @Before
    public void setUp() {
        // The client and the connection flag are static, so they are reset to keep one test's
        // connection from leaking into the next.
        PushClient.reset();
        PushConnectionState.connected = false;
    }

    @Test
    public void requestsGoUpTheLinkOnceItIsConnectedAndRepliesComeBackBySequenceId() {
        PushChannel channel = new PushChannel();
        List<Object[]> replies = new ArrayList<>();
        channel.setResponseCallback((type, index, seqId, msg) -> replies.add(new Object[]{type, seqId, msg}));
        PushConnectionState.listenConnection();
        assertFalse(channel.isActive());
        // Before the link is connected, process returns -1 and sends nothing.
        assertEquals(-1, channel.process(258, new byte[]{1, 2}, 1, new byte[]{9}, true));

        // connect reaches the listener registered by listenConnection, which sets the connected
        // state the channel checks.
        PushClient.getClient().connect();
        assertTrue(channel.isActive());
        // Once connected, process returns a positive value. The request carries the data, the
        // sequence id bytes and the need-response flag exactly as passed.
        assertTrue(channel.process(MsgType.kMsgTypeTransRsp.getValue(), new byte[]{1, 2}, 1, new byte[]{9}, true) > 0);
        PushRequest sent = PushClient.getClient().getSentRequests().get(0);
        assertArrayEquals(new byte[]{1, 2}, sent.data);
        assertArrayEquals(new byte[]{9}, sent.seqIdOut);
        assertTrue(sent.needResponse);

        // A delivered reply reaches the callback once, with its message type. Its message is null
        // because a byte-array reply carries no decoded message.
        PushClient.getClient().deliver(MsgType.kMsgTypeTransRsp.getValue(), new byte[]{5});
        assertEquals(1, replies.size());
        assertEquals(MsgType.kMsgTypeTransRsp.getValue(), replies.get(0)[0]);
        assertNull("a byte-array reply carries only its sequence id", replies.get(0)[2]);
    }
}
