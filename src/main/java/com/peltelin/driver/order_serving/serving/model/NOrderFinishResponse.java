/*
 * Gson model of the finish-order reply. data and bargainInterceptInfo stay null when the reply
 * lacks them, so a non-null intercept is the sign that two FareOption entries, left and right,
 * were sent.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The finish-order reply. A detour intercept (bargain_intercept_info) asks the driver to choose
 * between two fares before the order is finished.
 */
public class NOrderFinishResponse extends BaseNetResponse implements Serializable {

    /** The select_type of a finish request with no fare chosen; such a request does not send it. */
    public static int select_type;

    /**
     * Mapped by the field's own name, data; Gson leaves it null when the reply has none.
     */
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("bargain_intercept_info")
        public BargainInterceptInfo bargainInterceptInfo;
    }

    public static class BargainInterceptInfo implements Serializable {
        @SerializedName("strategy_type")
        public String strategyType;
        @SerializedName("left_data")
        public FareOption leftData;
        @SerializedName("right_data")
        public FareOption rightData;
    }

    /** One fare the driver may finish the order with: the finish request sends its token and type. */
    public static class FareOption implements Serializable {
        public String title;
        public String fee;
        @SerializedName("button_token")
        public String buttonToken;
        /**
         * Unlike the static select_type above, which Gson skips as a static field, this instance
         * field is filled from each fare option in the reply.
         */
        @SerializedName("select_type")
        public int selectType;
    }
}
