/*
 * Parent of the sign page's answers; Gson reads errno and errmsg into these fields.
 */
package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

/** The wallet's plain answer: 0 done, else an error and its message. */
public class BaseResponse {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
}
