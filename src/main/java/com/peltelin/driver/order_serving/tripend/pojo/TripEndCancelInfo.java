package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The trip detail of an order that ended or was cancelled, as the server sends it. */
public class TripEndCancelInfo implements Serializable {
    public String oid;
    public int status;
    @SerializedName("play_txt")
    public String playTxt;
    /** The pay line the server words itself; empty when the app words it from isPay. */
    @SerializedName("pay_type_txt")
    public String payTypeTxt;
    /** 0 while the passenger has not paid yet. */
    @SerializedName("is_pay")
    public int isPay;

    public String getOrderId() {
        return oid;
    }

    public int getOrderStatus() {
        return status;
    }
}
