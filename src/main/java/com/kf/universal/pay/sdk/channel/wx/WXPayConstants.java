/*
 * Holds WeChat API version strings, an app id and the WeChat client package name.
 */
package com.kf.universal.pay.sdk.channel.wx;

public class WXPayConstants {

    public static final String PAY_API_VERSION = "6.2";
    public static final String MIN_SUPPORTED_VERSION = "5.0";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PACKAGE_NAME = "com.tencent.mm";

}
