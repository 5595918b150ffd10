/*
 * Gson model of the upgrade-check reply. The JSON data object maps to UpdateData, which holds the
 * version, message, download link, title, button texts and a force flag.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse {

    @SerializedName("data")
    public UpdateData mData;

    public class UpdateData {

        // 版本号
        @SerializedName("version")
        public String mVersion;

        // 升级内容描述
        @SerializedName("update_msg")
        public String mUpdateMsg;

        @SerializedName("update_url")
        public String mUpdateurl;

        @SerializedName("update_title")
        public String mUpdateTitle;

        @SerializedName("update_btn")
        public String mUpdateBtn;

        @SerializedName("ignore_btn")
        public String mIgnoreBtn;


        /**
         * Gson leaves any field missing from the reply at its default, so this reads 0 and the
         * strings read null.
         */
        @SerializedName("is_force")
        public int mIsForce; // 是否强制更新


    }

}
