/*
 * Handles the push message that asks for a destination change on the current order. After the base
 * class logs the raw message, the handler requires a present, legal current order. It parses the
 * message and forwards the request to ModifyDestinationHelper only when the parse succeeds and its
 * oid matches that order. Every rejected case is logged and dropped.
 */
package com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa;

import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.didichuxing.foundation.service.annotation.AutoService;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

@AutoService(value = ConnectionEvent.class)
public class RequestModifyDestPushMsgParser extends BasePushParser {

    private static final String TAG = "RequestModifyDestPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 111;
    }

    @Override
    public void handlePushMsg(String msg) throws Exception {
        super.handlePushMsg(msg);

        NOrderInfo curInfo = OrderCache.getInstance().getCurrentOrder();
        // The order check comes before parsing, so a request is never parsed while no legal order
        // is being served.
        if (curInfo == null || curInfo.isIllegal()) {
            ApiLogger.getInstance().log(TAG + "Failed to handlePushMsg.(current order is illegal)");
            return;
        }

        RequestModifyDestinationModel model = RequestModifyDestinationModel.parse(msg);
        // A null model or an oid for another order stops here, so listeners only hear requests
        // about the order in the cache.
        if (model == null || !TextUtils.equals(model.oid, curInfo.mOrderId)) {
            ApiLogger.getInstance().log(TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }

        // Registered receivers take over from here, for example by showing the prompt to the
        // driver.
        ModifyDestinationHelper.dispatchRequestModify(model);
    }
}
