/*
 * Applies the outcome of a destination change to the cached current order. The outcome can arrive
 * as a push message or as a reply response. Both paths first require a current order that is
 * present and legal. They then require the outcome's oid to match that order's id, and only then
 * call applyResult. applyResult writes the new destination into the order only when the change was
 * accepted, but it dispatches the result to listeners in every case.
 */
package com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa;

import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.didichuxing.foundation.service.annotation.AutoService;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

@AutoService(value = ConnectionEvent.class)
public class ModifyDestResultPushMsgParser extends BasePushParser {

    private static final String TAG = "ModifyDestResultPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 54;
    }

    @Override
    public void handlePushMsg(String msg) throws Exception {
        super.handlePushMsg(msg);

        // A result with no legal current order to apply it to is dropped before the message is
        // parsed.
        NOrderInfo curInfo = OrderCache.getInstance().getCurrentOrder();
        if (curInfo == null || curInfo.isIllegal()) {
            ApiLogger.getInstance().log(TAG + "Failed to handlePushMsg.(current currentOrder is illegal)");
            return;
        }

        ModifyDestinationResultModel model = ModifyDestinationResultModel.parse(msg);
        // A null parse or an oid for a different order is ignored, so a late result for an earlier
        // order cannot overwrite the current one.
        if (model == null || !TextUtils.equals(model.oid, curInfo.mOrderId)) {
            ApiLogger.getInstance().log(TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }

        applyResult(curInfo, model);
    }

    @Override
    public void handleReply(ModifyDestinationReplyResponse response) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isIllegal()) {
            ApiLogger.getInstance().log(TAG + "cancel updateDestinationReply on Succeed. (currentOrder is illegal)");
            return;
        }

        // The reply response is turned into the same result model as the push path, so both paths
        // share applyResult.
        ModifyDestinationResultModel resultModel = ModifyDestinationResultModel.fromReplyResponse(response);
        if (!TextUtils.equals(resultModel.oid, currentOrder.mOrderId)) {
            ApiLogger.getInstance().log(TAG + "cancel updateDestinationReply on Succeed. (orderId mismatch)");
            return;
        }

        applyResult(currentOrder, resultModel);
    }

    private void applyResult(NOrderInfo curInfo, ModifyDestinationResultModel model) {
        // Only an accepted change edits the cached order. A rejected one leaves the destination as
        // it was.
        if (model.isAccept) {
            curInfo.mToLat = model.toLat;
            curInfo.mToLng = model.toLng;
            curInfo.mToAddr = model.toAddress;
            curInfo.mToPoiId = model.toPoiId;
            // The change notice goes out after the latitude, longitude, address and POI fields are
            // all written, so receivers read the complete new destination.
            ModifyDestinationHelper.notifyDestinationChanged(model.oid);
        }
        // Dispatched for both accepted and rejected results, so waiting listeners are told the
        // outcome either way.
        ModifyDestinationHelper.dispatchModifyResult(model);
    }
}
