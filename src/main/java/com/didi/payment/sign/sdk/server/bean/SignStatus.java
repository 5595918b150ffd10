/*
 * Filled by Gson. status has no SerializedName, so its JSON key is literally status, and a missing
 * key reads as 0, the not-signed state.
 */
package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A withhold contract's state: 0 not signed yet, 1 and 4 signed, 2 failed (with a dialog to show).
 */
public class SignStatus {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    public int status;
    @SerializedName("hint_msg")
    public String hintMsg;
    @SerializedName("dialog_title")
    public String dialogTitle;
    @SerializedName("dialog_msg")
    public String dialogMsg;
}
