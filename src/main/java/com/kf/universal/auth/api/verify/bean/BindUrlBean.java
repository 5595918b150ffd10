/*
 * Gson fills bindUrl from the bind_url key, beside the inherited errno and errmsg; it stays null
 * when that key is absent.
 */
package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the channel bind call: the URL that opens the channel's app to sign.
 */
public class BindUrlBean extends BaseResponse {

    @SerializedName("bind_url")
    public String bindUrl;
}
