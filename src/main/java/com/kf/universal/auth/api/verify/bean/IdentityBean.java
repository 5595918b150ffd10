/*
 * Gson fills idnetityExist from identity_exist; a reply without that key leaves it at 0, which is
 * not the owning value 1.
 */
package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the identity check: idnetityExist 1 means the channel account belongs to the user.
 */
public class IdentityBean extends BaseResponse {

    @SerializedName("identity_exist")
    public int idnetityExist;
}
