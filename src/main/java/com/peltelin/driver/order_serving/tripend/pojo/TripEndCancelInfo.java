/*
 * Gson target of a trip detail: snake_case keys come in through SerializedName, and oid and status
 * come in by name. The presenter keeps it in the trip-end model, and the payment broadcast
 * rewrites isPay and payTypeTxt in place. The cancel listeners read the order id and status
 * through the two getters.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.IMServiceProvider;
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
    /** The chat and call entry of a cancelled order; null when it has none. */
    @SerializedName("im_control_info")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;
    /** Who is responsible for the cancel; null shows the price summary instead. */
    @SerializedName("control_detail")
    public TripEndCancelControlDetail controlDetail;
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("sub_icon")
    public String subIcon;
    /** The order that follows this one, when the driver has one. */
    @SerializedName("serial_oid")
    public String serialOid;
    /** A reminder about the destination, asked before the driver goes on. */
    @SerializedName("dest_remind")
    public String destRemind;
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;

    /**
     * Accessors that the tracking and contact calls of the cancel page use; both return the raw
     * fields unchanged.
     */
    public String getOrderId() {
        return oid;
    }

    public int getOrderStatus() {
        return status;
    }
}
