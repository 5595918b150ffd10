/*
 * Gson reads the snake_case keys. WithholdSignOperations opens newSignUrl and reports -8 when it
 * is empty, and a missing polling key leaves that count at 0.
 */
package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet's answer to a sign request: the channel's sign page and how to poll for its result.
 */
public class SignResult {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("new_sign_url")
    public String newSignUrl;
    @SerializedName("polling_times")
    public int pollingTimes;
    @SerializedName("polling_frequency")
    public int pollingFrequency;
}
