/*
 * Sends a payment push through PushClient, wrapped in a UnifyReq whose msg_type is
 * HhPayDiPushListener.MSG_TYPE, and checks both of its effects. The first is an ACTION_GET_PAYMENT
 * local broadcast carrying the order's payment fields. The second is a single insert into
 * HomeMsgDb, which HomeMsgStore then returns under the signed-in driver's uid. A receiver and a
 * DataChangedListener collect the two effects into lists, the test polls until both have
 * something, and it detaches the database listener before asserting.
 */
package com.peltelin.driver.msg.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener;
import com.didi.sdk.push.PushClient;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.msg.HomeMsgStore;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A payment push on the long connection tells the open pages and lands on the home list of the signed-in driver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class HomeMsgPushTest {

    @Test
    public void aPaymentPushIsBroadcastAndStoredAsTheDriversHomeCard() throws Exception {
        List<Intent> payments = new ArrayList<>();
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payments.add(intent);
            }
        }, new IntentFilter("ACTION_GET_PAYMENT"));
        List<HomeMsg> inserted = new ArrayList<>();
        // HomeMsgDb is reached through getInstance, so this listener stays on the shared database
        // until it is removed after the wait. Only inserts are recorded.
        HomeMsgDb.DataChangedListener listener = new HomeMsgDb.DataChangedListener() {
            @Override
            public void onInsertMsg(HomeMsg msg) {
                inserted.add(msg);
            }

            @Override
            public void onDeleteMsg(HomeMsg msg) {
            }

            @Override
            public void onUpdateMsg(HomeMsg msg) {
            }
        };
        HomeMsgDb.getInstance().addListener(listener);
        // The body's oid, pay_status and pay_status_txt come back as the broadcast's params_oid,
        // params_pay_status and params_pay_type_txt extras. Its msg_id and title come back as the
        // stored HomeMsg's mMsgId and mTitle.
        String body = "{\"msg_id\":\"m-pay-1\",\"oid\":\"o-paid-1\",\"pay_status\":2,\"pay_status_txt\":\"Paid online\","
                + "\"msg_type\":31,\"needShow\":true,\"title\":\"Fare received\"}";

        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(), new UnifyReq.Builder().id(1)
                .msg_type(HhPayDiPushListener.MSG_TYPE).msg_body(body).build().toByteArray());
        long end = System.currentTimeMillis() + 5000;
        // Keeps idling the main looper until both the broadcast and the insert have arrived or
        // five seconds have passed. The 20 ms sleep keeps the poll from spinning.
        while ((payments.isEmpty() || inserted.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        HomeMsgDb.getInstance().removeListener(listener);

        // Exactly one broadcast and one insert are expected, so a push handled twice fails here.
        assertEquals(1, payments.size());
        assertEquals("o-paid-1", payments.get(0).getStringExtra("params_oid"));
        assertEquals(2, payments.get(0).getIntExtra("params_pay_status", 0));
        assertEquals("Paid online", payments.get(0).getStringExtra("params_pay_type_txt"));
        assertEquals(1, inserted.size());
        AtomicReference<List<HomeMsg>> stored = new AtomicReference<>();
        // Reads the list on a separate thread joined for up to five seconds. If the read does not
        // finish, stored stays null and the anyMatch below throws instead of passing.
        Thread reader = new Thread(() -> stored.set(HomeMsgStore.getMsgList()));
        reader.start();
        reader.join(5000);
        assertTrue(stored.get().stream().anyMatch(m -> "m-pay-1".equals(m.mMsgId)
                && UnifyLoginApi.DRIVER_UID.equals(m.getUid()) && "Fare received".equals(m.mTitle)));
    }
}
