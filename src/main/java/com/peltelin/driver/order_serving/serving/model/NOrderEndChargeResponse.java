/*
 * Gson model of the end-charge reply. The whole object is Serializable so it can travel in the
 * bill page's argument bundle under params_end_charge_response, where BillInfo.from reads it back.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The end-charge reply: the bill of the ended trip, one fee item a line, which the order bill shows
 * and the finish-order request sends back as fee_key=fee_value.
 */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data mData;

    public static class Data implements Serializable {
        public List<OrderFeeInfo> bill_info;
    }

    public static class OrderFeeInfo implements Serializable {
        public String fee_key;
        /**
         * A plain String that EndChargeBillItemView overwrites with whatever the driver types.
         */
        public String fee_value;
        public String fee_label;
    }
}
