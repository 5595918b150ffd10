/*
 * Gson fills position1, position2 and position3 from the title, value and unit keys, in that
 * order.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One key-point row of an order card: title, value and unit. */
public class BroadOrderKeyPointInfo implements Serializable {
    @SerializedName("title")
    public String position1;
    @SerializedName("value")
    public String position2;
    @SerializedName("unit")
    public String position3;
}
