package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.ModifyDestResultPushMsgParser;
import com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.RequestModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The passenger's destination change reaches the driver as pushes 111 (request) and 54 (result),
 * which the push connection hands to the registered ConnectionEvent parsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class ModifyDestinationPushTest {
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

    @Before
    public void setUp() {
        order = new NOrderInfo();
        order.mOrderId = "o-1";
        order.mStatus = 4;
        order.mToAddr = "Old Street 1";
        OrderCache.getInstance().saveOrder(order);
        ModifyDestinationHelper.registerReceiver(receiver);
    }

    @After
    public void tearDown() {
        ModifyDestinationHelper.unregisterReceiver(receiver);
        OrderCache.getInstance().removeOrder("o-1");
    }

    @Test
    public void requestPushIsShownToThePagesOfTheOrder() throws Exception {
        new RequestModifyDestPushMsgParser().handlePushMsg("{\"oid\":\"o-1\",\"update_id\":\"u-7\",\"show_time\":30,"
                + "\"show_title\":\"New destination\",\"show_content\":\"Airport T2\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, requests.size());
        assertEquals("u-7", requests.get(0).updateId);
        assertEquals(30, requests.get(0).showTimeInSeconds);
        assertEquals("Airport T2", requests.get(0).showContent);
    }

    @Test
    public void acceptedResultMovesTheDestinationRejectedOneOnlyClosesTheRequest() throws Exception {
        List<Intent> changed = new ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        changed.add(intent);
                    }
                }, new android.content.IntentFilter("action_order_status_changed"));

        new ModifyDestResultPushMsgParser().handlePushMsg("{\"oid\":\"o-1\",\"accept_status\":2,\"to_address\":\"Airport T2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old Street 1", order.mToAddr);
        assertEquals(1, results.size());
        assertEquals(0, changed.size());

        new ModifyDestResultPushMsgParser().handlePushMsg("{\"oid\":\"o-1\",\"accept_status\":1,\"to_address\":\"Airport T2\","
                + "\"to_lat\":31.2,\"to_lng\":121.3,\"to_poi_id\":\"p-9\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Airport T2", order.mToAddr);
        assertEquals(121.3, order.mToLng, 0);
        assertEquals(2, results.size());
        assertTrue(results.get(1).isAccept);
        assertEquals("o-1", changed.get(0).getStringExtra("params_oid"));
    }

    @Test
    public void pushesOfAnotherOrderOrAFinishedOneAreDropped() throws Exception {
        new RequestModifyDestPushMsgParser().handlePushMsg("{\"oid\":\"o-2\",\"update_id\":\"u-1\",\"show_time\":30}");
        new RequestModifyDestPushMsgParser().handlePushMsg("not json");
        order.mStatus = 5;
        new ModifyDestResultPushMsgParser().handlePushMsg("{\"oid\":\"o-1\",\"accept_status\":1,\"to_address\":\"X\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(requests.isEmpty());
        assertTrue(results.isEmpty());
        assertEquals("Old Street 1", order.mToAddr);
        assertNull(ModifyDestinationHelper.parseResultModel(new Intent("action_other")));
    }
}
