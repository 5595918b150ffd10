/*
 * Gson fills this reply, and the current order sits under the JSON key data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** The order-detail reply: the order as the server holds it now. */
public class OrderDetailResponse extends BaseNetResponse {

    /**
     * Gson leaves this null when the reply has no data key.
     */
    @SerializedName("data")
    public NOrderInfo mCurOrder;
}
