/*
 * Sends a cancel request for one order. cancelOrder queues the work with
 * Schedulers.executeSequencely. requestCancelOrder builds a call to dCancelOrder/index with the
 * order id and, when given, an encoded cancel scene. NetClient then sends it and reports the
 * outcome to the caller's callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.EncodeUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;

public class CancelOrderApi {

    public void cancelOrder(final String oid, final String cancelId, final NetCallback<CancelInfoResponse> callback) {
        Schedulers.executeSequencely(() -> requestCancelOrder(oid, cancelId, callback));
    }

    private static void requestCancelOrder(final String oid, final String cancelId, final NetCallback callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dCancelOrder/index")
                .addParam("oid", oid);
        // cancel_scene is left out when TextUtil.isEmpty(cancelId) holds. Otherwise the scene
        // prefix and the id are joined before encoding, so prefix "A" with id "3" encodes "A3".
        if (!TextUtil.isEmpty(cancelId)) {
            builder.addParam("cancel_scene", EncodeUtil.Encoder.encode(
                    AppConfig.getInstance().getScenePrefix() + cancelId));
        }
        NetClient.getInstance().send(builder.build(), callback);
    }

    public interface Constants {
        String DEFAULT_SCENE = "1";
    }
}
