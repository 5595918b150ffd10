/*
 * Gson fills this from the late-control JSON: two late times, each with a pair of texts. A reader
 * shows one text of each pair, chosen by comparing the current time with that side's late time.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The lateness texts of an order's pick-up: before the driver's (or passenger's) late time the
 * "not late" text shows, from then on the "late" one. Times are in seconds.
 */
public class OrderLateControl implements Serializable {

    /**
     * The reply's own now, kept next to the late times so that the two can be compared.
     */
    @SerializedName("current_time")
    public long currentTime;

    @SerializedName("d_late_time")
    public long dLateTime;

    @SerializedName("p_late_time")
    public long pLateTime;

    @SerializedName("d_no_late_text")
    public LateText dNoLateText;

    @SerializedName("d_late_text")
    public LateText dLateText;

    @SerializedName("psg_no_late_text")
    public LateText psgNoLateText;

    @SerializedName("psg_late_text")
    public LateText psgLateText;

    /**
     * LateText is Serializable as well. Java serialization of the outer object fails on any
     * non-serializable field value, so a non-null text of another type would break it.
     */
    public static class LateText implements Serializable {
        public String message;
    }
}
