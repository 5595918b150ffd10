/*
 * Listens for push type broad_order_assign, reads the payload as a strive result through Gson, and
 * posts it to the manager's order cache as a grab success; a null payload is ignored.
 */
package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Tells the broad-order cache that the server assigned a broadcast order to this driver (push type "broad_order_assign").
 */
public class OrderAssignPushListener extends UnifyJsonDiPushListener {

    public OrderAssignPushListener() {
        super("broad_order_assign");
    }

    @Override
    public void onReceive(JSONObject data) {
        if (data == null) {
            return;
        }
        // The result comes only from the push, so its attached BroadOrder stays null.
        BroadOrderStriveResult model = new Gson().fromJson(data.toString(), BroadOrderStriveResult.class);
        BroadOrderManager.getInstance().getOrderCache().postResultStriveSucceed(model);
    }
}
