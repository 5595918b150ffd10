/*
 * Gson fills each field from the JSON key named in its SerializedName. A missing key leaves errNo
 * at 0 and the strings null.
 */
package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet's answer to cancelling a withhold contract.
 */
public class SignCancelResult {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("hint_msg")
    public String hintMsg;
    /** The survey page offered after a cancel. */
    @SerializedName("unsign_survey_url")
    public String unsignSrveyUrl;
}
