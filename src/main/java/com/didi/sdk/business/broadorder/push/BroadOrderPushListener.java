/*
 * Registers for push type broad_order, turns each JSON payload into a BroadOrder through Gson and
 * passes it to the manager singleton; a null payload is dropped.
 */
package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Hands a broadcast order pushed to the driver (message-centre type "broad_order") to the broad-order manager.
 */
public class BroadOrderPushListener extends UnifyJsonDiPushListener {

    public BroadOrderPushListener() {
        super("broad_order");
    }

    @Override
    public void onReceive(JSONObject data) {
        if (data == null) {
            return;
        }
        // Going through the string lets Gson, not org.json, map the keys onto the annotated
        // fields.
        BroadOrder model = new Gson().fromJson(data.toString(), BroadOrder.class);
        BroadOrderManager.getInstance().onBroadOrderReceived(model);
    }
}
