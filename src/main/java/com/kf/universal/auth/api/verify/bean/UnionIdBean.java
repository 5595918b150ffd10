/*
 * Gson-mapped response that adds a nested data object whose openid field UnionIdCallback submits
 * as the auth code.
 */
package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

public class UnionIdBean extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("openid")
        public String openid;
    }

}
