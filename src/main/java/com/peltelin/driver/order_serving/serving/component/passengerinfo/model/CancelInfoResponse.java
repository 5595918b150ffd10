/*
 * Gson fills the nested Data by its SerializedName keys. data stays null when the reply carries no
 * data object, so readers must check it before use.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Reply of dCancelOrder/index: what to say and show once the order is cancelled. */
public class CancelInfoResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("play_text")
        public String playText;
        @SerializedName("toast")
        public String toast;
    }
}
