/*
 * Holds static constants for the auth code: a WeChat app id, a success status, several numbered
 * integer codes, and unknown, cancelled and timeout result codes.
 */
package com.kf.universal.auth.config;

public class AuthConfig {

    //wechat app id

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


    public static final int STATUS_SUCCESS = 128;
    public static final int CODE_101 = 101;
    public static final int CODE_127 = 127;
    public static final int CODE_150 = 150;
    public static final int CODE_192 = 192;
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_4 = -4;
    public static final int RESULT_UNKNOWN = -5;

    public static final int RESULT_CANCELLED = -2;
    public static final int RESULT_TIMEOUT = -3;

}
