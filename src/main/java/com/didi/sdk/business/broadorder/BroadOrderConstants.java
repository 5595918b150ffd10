/*
 * Shared limits, intervals and codes for striving for broadcast orders; the time values are given
 * in seconds or milliseconds, as each name says.
 */
package com.didi.sdk.business.broadorder;

public interface BroadOrderConstants {
    //抢单最大重试次数
    int MAX_STRIVE_RETRY = 6;
    //抢单等待时间（秒）
    long STRIVE_WAIT_SECONDS = 8;

    //抢单请求的max超时时间
    long STRIVE_TIMEOUT_MS = 15 * 1000L;

    //查询状态间隔（秒）
    long STATUS_QUERY_INTERVAL_SEC = 3L;

    //查询状态间隔的延时ms
    long STATUS_QUERY_DELAY_MS = 3 * 1000L;

    //总共查询状态最大次数
    int MAX_QUERY_COUNT = 3;

    //抢单缓存过期的绝对时间差 ：1 hour
    long CACHE_EXPIRE_MS = 60 * 60 * 1000L;

    interface OrderFlags {
        int NONE = 0;
        int SERVING = 1;
        int PULLED = 1;
        int REFUSED = 3;
    }

    interface ErrorCode {
        int SUCCESS = 0;
        int ORDER_EXPIRED = 15002;
        int ORDER_CANCELED = 15004;
        int ORDER_REFUSED = 15005;
        int ALREADY_STRIVED = 15011;
        int ALREADY_REFUSED = 15011;
        int NETWORK_ERROR = -10003;
        int NO_ORDER = 15100;
        int ORDER_INVALID = 15101;
    }
}
