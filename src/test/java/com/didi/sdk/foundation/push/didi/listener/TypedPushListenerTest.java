/*
 * Checks that typed push listeners decode raw push bytes with Wire and pass them on only when the
 * message type matches. The fee listener selects on the MsgType value given to onMessage. The
 * message-centre listeners receive UnifyReq envelopes and select on the msg_type field inside
 * them. Each test feeds the same bytes under different types and collects what reaches the
 * callbacks in lists, so the list sizes show what was filtered out.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.squareup.wire.Wire;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pushed bytes reach only the listener of their type, decoded. */
@RunWith(RobolectricTestRunner.class)
public class TypedPushListenerTest {

    @Test
    public void feePushIsDecodedAndOtherTypesAreIgnored() {
        List<OrderRealtimeFeeReqV2> got = new ArrayList<>();
        OrderFeeDiPushListener listener = new OrderFeeDiPushListener() {
            @Override
            public void onReceived(Wire wire, OrderRealtimeFeeReqV2 msg) {
                got.add(msg);
            }
        };
        byte[] bytes = new OrderRealtimeFeeReqV2.Builder().oid("o1").timestamp(1700000000000L)
                .total_fee("23.5").plutus_data("{\"km\":3}").build().toByteArray();

        // The first call passes the UnifyReq type with fee bytes and must be dropped, so only the
        // second call adds to got, giving a size of 1.
        listener.onMessage(MsgType.kMsgTypeUnifyReq.getValue(), bytes);
        listener.onMessage(MsgType.kMsgTypeOrderRealtimeFeeReq.getValue(), bytes);

        assertEquals(1, got.size());
        assertEquals("o1", got.get(0).oid);
        // The decoded timestamp is a boxed Long, hence Long.valueOf in the comparison.
        assertEquals(Long.valueOf(1700000000000L), got.get(0).timestamp);
        assertEquals("23.5", got.get(0).total_fee);
        assertEquals("{\"km\":3}", got.get(0).plutus_data);
    }

    @Test
    public void messageCentrePushReachesOnlyTheListenerOfItsMsgType() throws Exception {
        List<JSONObject> pay = new ArrayList<>();
        List<JSONObject> marketing = new ArrayList<>();
        HhPayDiPushListener payListener = new HhPayDiPushListener() {
            @Override
            public void onReceive(JSONObject data) {
                pay.add(data);
            }
        };
        HhMarketingMsgDiPushListener marketingListener = new HhMarketingMsgDiPushListener() {
            @Override
            public void onReceive(JSONObject data) {
                marketing.add(data);
            }
        };
        // payPush carries the pay MSG_TYPE, an id and a JSON body; broken has the same type, no id
        // and a body that is not JSON.
        byte[] payPush = new UnifyReq.Builder().id(7).msg_type(HhPayDiPushListener.MSG_TYPE)
                .msg_body("{\"amount\":\"12.00\"}").build().toByteArray();
        byte[] broken = new UnifyReq.Builder().msg_type(HhPayDiPushListener.MSG_TYPE)
                .msg_body("not json").build().toByteArray();

        // Both pushes go to both listeners, so four deliveries are attempted; the empty marketing
        // list shows that its listener rejects the pay msg_type.
        for (byte[] push : new byte[][]{payPush, broken}) {
            payListener.onMessage(MsgType.kMsgTypeUnifyReq.getValue(), push);
            marketingListener.onMessage(MsgType.kMsgTypeUnifyReq.getValue(), push);
        }

        assertTrue(marketing.isEmpty());
        assertEquals(2, pay.size());
        assertEquals("12.00", pay.get(0).getString("amount"));
        // A body that does not parse as JSON still reaches the pay listener, as null rather than
        // being dropped, which is why pay holds 2 entries.
        assertNull(pay.get(1));
    }
}
