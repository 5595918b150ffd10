/*
 * Gson fills the snake_case keys, while name and status have no SerializedName and are read under
 * their own names. The inherited errNo and errMsg matter when this is a direct answer.
 */
package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One channel's withhold contract on the sign page (status 1 signed), also the wallet's answer to
 * a channel's sign-info request (dialogMsg is its message).
 */
public class SignInfo extends BaseResponse {
    @SerializedName("channel_id")
    public int channelId;
    @SerializedName("upgrade_channel_id")
    public int upgradeChannelId;
    public String name;
    public int status;
    @SerializedName("dialog_msg")
    public String dialogMsg;
}
