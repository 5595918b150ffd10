/*
 * Calls ChargeMsgDiPushListener.onMessage directly with encoded OrderRealtimeFeeReqV2 messages and
 * collects the OrderEvents it posts on the shared OrderEventBus. setUp adds the listener and
 * tearDown removes it. Each event carries the push's oid as label, its total_fee as amount, and
 * its timestamp.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The realtime fee of the order in service arrives as a long-connection push. */
@RunWith(RobolectricTestRunner.class)
public class ChargeMsgDiPushListenerTest {
    private final List<OrderEvent> events = new ArrayList<>();
    /**
     * Kept in a field so the same instance can be removed from the shared bus in tearDown.
     */
    private final OrderEventListener listener = events::add;

    @Before
    public void setUp() {
        OrderEventBus.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        OrderEventBus.getInstance().removeListener(listener);
    }

    /**
     * Only oid and total_fee vary between pushes. The timestamp and plutus_data are fixed.
     */
    private static void push(String oid, String fee) {
        OrderRealtimeFeeReqV2.Builder b = new OrderRealtimeFeeReqV2.Builder();
        b.oid = oid;
        b.timestamp = 1700000000L;
        b.total_fee = fee;
        b.plutus_data = "{\"rule\":1}";
        new ChargeMsgDiPushListener().onMessage(MsgType.kMsgTypeOrderRealtimeFeeReq.getValue(), b.build().toByteArray());
    }

    @Test
    public void feePushReachesTheOrderListeners() {
        push("o-8", "23.5");

        assertEquals(1, events.size());
        assertEquals("o-8", events.get(0).label);
        assertEquals(23.5, events.get(0).amount, 0);
        assertEquals(1700000000L, events.get(0).timestamp);
    }

    @Test
    public void emptyFeeCountsAsZeroWhileAnUnreadableFeeOrNoOrderIsDropped() {
        // Of these four messages, only the empty fee yields an event, with amount 0. The
        // unparsable fee, the empty oid and the message of another type produce none.
        push("o-8", "");
        push("o-8", "abc");
        push("", "5");
        new ChargeMsgDiPushListener().onMessage(MsgType.kMsgTypeUnifyReq.getValue(), new byte[] {1, 2});

        assertEquals(1, events.size());
        assertEquals(0, events.get(0).amount, 0);
        assertTrue(events.get(0).label.equals("o-8"));
    }
}
