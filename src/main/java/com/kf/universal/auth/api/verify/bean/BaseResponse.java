/*
 * Gson maps the errno and errmsg keys onto these fields; a reply without errno leaves errNo at 0,
 * the success value.
 */
package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Common head of the verify service replies: errno 0 is success, anything else an error with
 * its message.
 */
public class BaseResponse {

    @SerializedName("errno")
    public int errNo;

    @SerializedName("errmsg")
    public String errMsg;
}
