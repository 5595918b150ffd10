/*
 * Gson fills this reply from the server's JSON, and the running order sits under the key data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The running-order reply: the driver's order still in service, if any. Type 0 is an order the
 * app takes up serving again.
 */
public class NRunningOrderResponse extends BaseNetResponse {

    /**
     * Gson leaves this null when the reply carries no data key, so it is null whenever there is no
     * running order to read.
     */
    @SerializedName("data")
    public Data mData;

    public static class Data {
        public String oid;
        public int type;
    }
}
