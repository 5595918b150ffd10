/*
 * Gson model of the channel list reply: a list of methods, each with its title, button text,
 * description and a nested list of channels carrying id, name and icon.
 */
package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the channel list: the page title, the verify methods with their channels, and the
 * channel checked at first.
 */
public class VerifyBean extends BaseResponse {

    @SerializedName("title")
    public String title;

    /**
     * Any key missing from the reply leaves its field at 0 or null, so both lists must be
     * null-checked before use.
     */
    @SerializedName("default_channel")
    public int defaultChannel;

    @SerializedName("pay_methods")
    public List<MethodBean> payMethods;

    public static class MethodBean {
        @SerializedName("title")
        public String title;

        @SerializedName("btn_msg")
        public String btnMsg;

        @SerializedName("desc")
        public String desc;

        @SerializedName("channel_list")
        public List<ChannelBean> payChannelList;
    }

    public static class ChannelBean {
        @SerializedName("channel_id")
        public int channelID;

        @SerializedName("channel_name")
        public String channelName;

        @SerializedName("icon")
        public String icon;
    }
}
