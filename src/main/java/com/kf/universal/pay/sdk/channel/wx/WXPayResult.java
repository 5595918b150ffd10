/*
 * Carries a WeChat response: errCode is compared against the ERR_ constants, ERR_UNKNOWN marks a
 * missing response object, and openId and transaction are copied from the response.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * 微信支付回发的参数
 */

public class WXPayResult {

    public static final int ERR_OK = 0;
    public static final int ERR_COMMON = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;
    public static final int ERR_AUTH_DENIED = -4;
    public static final int ERR_UNSUPPORT = -5;
    public static final int ERR_UNKNOWN = -9999999;

    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

}
