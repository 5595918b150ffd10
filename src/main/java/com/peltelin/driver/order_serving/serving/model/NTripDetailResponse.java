package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The trip detail of an order that ended: what the app says to the driver about it. */
public class NTripDetailResponse extends BaseNetResponse {

    public Data data;

    public static class Data implements Serializable {
        public String oid;
        public int status;
        @SerializedName("play_txt")
        public String playTxt;
    }
}
