/*
 * Gson fills signList from sign_list and autoPayInfo from auto_pay; either stays null when its key
 * is missing.
 */
package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The sign page's content: each channel's contract and the auto-pay switch (errno 101: signed out). */
public class SignStatus extends BaseResponse {
    @SerializedName("sign_list")
    public List<SignInfo> signList;
    @SerializedName("auto_pay")
    public AutoPayInfo autoPayInfo;
}
