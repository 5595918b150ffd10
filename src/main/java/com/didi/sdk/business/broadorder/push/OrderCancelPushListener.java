/*
 * Listens for push type broad_order_cancel, reads the order id and notice text through Gson, and
 * posts them to the manager's order cache as a cancel that came by push; a null payload is
 * ignored.
 */
package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Tells the broad-order cache that the passenger cancelled a broadcast order (push type "broad_order_cancel").
 */
public class OrderCancelPushListener extends UnifyJsonDiPushListener {

    public OrderCancelPushListener() {
        super("broad_order_cancel");
    }

    @Override
    public void onReceive(JSONObject data) {
        if (data == null) {
            return;
        }
        BroadOrderResultCancelled model = new Gson().fromJson(data.toString(), BroadOrderResultCancelled.class);
        // A payload without oid still posts, with a null mOrderId.
        BroadOrderManager.getInstance().getOrderCache().postResultOrderCanceledFromPush(model);
    }
}
