/*
 * Tests that PushMsgListener turns a received app push into one callback call carrying the
 * engine's PushMsg. The callback gets the request type, the response type given to the constructor
 * and the same sequence-id array. The pushed message sets every field, so the equality check
 * covers each field being carried over.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushMsgResponse;
import com.didiglobal.rabbit.trans.pb.PushMessageType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PushMsgListenerTest {

    @Test
    public void anAppPushReachesTheEngineAsRabbitsMessageWithEveryField() {
        List<Object[]> replies = new ArrayList<>();
        int rspType = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
        // The first constructor argument is null here; the test uses only the callback and the
        // response type.
        PushMsgListener listener = new PushMsgListener(null,
                (type, index, seqId, msg) -> replies.add(new Object[]{type, index, seqId, msg}), rspType);
        PushMsg pushed = new PushMsg.Builder().type(7).payload(ByteString.of((byte) 1, (byte) 2))
                .msg_id("m-1").product(3).p_id("p-9").activity_id(11L).task_id(12L).need_rsp(true).build();
        byte[] seqId = {4};

        // The response type given here matches the listener's, so the push is passed on.
        listener.onReceive(new PushMsgResponse(rspType, pushed, seqId));

        assertEquals(1, replies.size());
        assertEquals(MsgType.kMsgTypeAppPushMessageReq.getValue(), replies.get(0)[0]);
        assertEquals(rspType, replies.get(0)[1]);
        // The sequence id is passed through as the same array, not a copy.
        assertSame(seqId, replies.get(0)[2]);
        assertTrue(replies.get(0)[3] instanceof com.didiglobal.rabbit.trans.pb.PushMsg);
        // The converted message is the engine's PushMsg type, yet it equals the pushed one;
        // equality is held across the two types.
        assertEquals(pushed, replies.get(0)[3]);
    }
}
