/*
 * Gson model for the message box page response. Its data object carries the message list and the
 * list of box tabs, each tab with a name, a request id and a red-dot count.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.List;

public class PagerInfo extends BaseNetResponse {
    @SerializedName("data")
    public PageData data;

    public static class TabData {
        public static final int NO_TAB_ID = -9999;

        @SerializedName("id")
        public int mTabRequestId;

        @SerializedName("text")
        public String mTabName;

        @SerializedName("num")
        public int mRedDotNumber;

        /**
         * Has no SerializedName, so Gson matches it only by its own field name.
         */
        public String mTabExtra;
    }

    public static class PageData{
        @SerializedName("message_list")
        public List<HomeMsg> mList;

        @SerializedName("box_type_list")
        public List<TabData> mTabDatas;

    }

}
