/*
 * Listens for push type broad_order_strived, reads the payload as a strive result through Gson,
 * and posts it to the manager's order cache as taken by another driver; null payloads are ignored.
 */
package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Tells the broad-order cache that another driver took a broadcast order (push type "broad_order_strived").
 */
public class OrderStrivedPushListener extends UnifyJsonDiPushListener {

    public OrderStrivedPushListener() {
        super("broad_order_strived");
    }

    @Override
    public void onReceive(JSONObject data) {
        if (data == null) {
            return;
        }
        // The errno comes from the payload, so getStriveOrderResultCode may map it to any outcome.
        BroadOrderStriveResult model = new Gson().fromJson(data.toString(), BroadOrderStriveResult.class);
        BroadOrderManager.getInstance().getOrderCache().postResultOrderStrived(model);
    }
}
