/*
 * Gson-mapped model of the state detection response. Data holds the overall status, a summary and
 * the list of check items. Each item carries its key, display name, status, detail lines and
 * optional action info. Status fields start at -1 and keep that value until a status is assigned
 * or parsed.
 */
package com.didi.sdk.business.statedetect.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateDetectResult extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data mData;

    /**
     * isNormal is true only for STATUS_OK, so warning, error and the unset -1 all count as not
     * normal.
     */
    public static class Data {
        @SerializedName("status")
        public int mStatus = -1;

        @SerializedName("summary")
        public String mSummary;

        @SerializedName("items")
        public List<Item> mSubItems = new ArrayList<>();

        public boolean isNormal() {
            return mStatus == Item.STATUS_OK;
        }
    }

    public static class Item {
        /**
         * Status codes shared by Data and Item status fields.
         */
        public static final int STATUS_OK = 0;
        public static final int STATUS_ERROR = 1;
        public static final int STATUS_WARNING = 2;

        @SerializedName("key")
        public String mKey;

        @SerializedName("name")
        public String mName;

        @SerializedName("status")
        public int mStatus = -1;

        @SerializedName("details")
        public List<Detail> mDetails = new ArrayList<>();

        /**
         * 可能有的操作信息
         */
        @SerializedName("action_info")
        public ActionInfo mActionInfo;

        public boolean isNormal() {
            return mStatus == STATUS_OK;
        }
    }

    public static class Detail {
        @SerializedName("content")
        public String mContent;
    }

    /**
     * Optional button for an item: its label, the target URL and the URL type code.
     */
    public static class ActionInfo {
        @SerializedName("text")
        public String buttonText;
        @SerializedName("action_url")
        public String actionUrl;
        @SerializedName("url_type")
        public int urlType;
    }
}
