/*
 * Holds reader settings and runtime state as static fields shared across the package. Helpers
 * derive a status check, a device id and its hash, and a thread limit from them.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.callback.SdkListener;

public class ReaderConfig {
    public static Context context;
    public static SdkListener listener;
    public static String sessionKey;
    public static String serverUrl;
    public static String logTag;
    public static String deviceIdCache;
    public static boolean initialized;
    public static boolean isBusy;
    public static int magicCode = 0xBEAA;
    public static int maxRequests;
    public static int readTimeout;
    public static long lastReadTime;
    public static long startTime;
    public static int lastError = -1;
    public static boolean autoRead = true;
    public static boolean autoStart = true;
    public static boolean strictMode;
    public static boolean demoMode;
    public static boolean useSecureMode = true;
    public static boolean checkEnabled = true;
    public static boolean debugMode;
    public static boolean verbose;
    public static String appId;
    public static String signature;
    public static int readerType;
    public static int retryLimit = 3;
    public static int retryCount;
    public static int timeoutMs;
    public static int sleepMs;
    public static int bufferSize = 128;

    public static boolean fixCardNo;
    public static String language;
    public static String prefix = "";
    public static String suffix = "";
    public static String serialPrefix = "";
    public static String cardData;
    public static String pendingReqId;
    public static String sdkVersion = "100000";
    public static int statusCode;
    public static int errorCode;

    /**
     * Non-negative codes count as success, and so does the single negative code -13010.
     */
    public static boolean isStatusOk() {
        return (statusCode >= 0) || (statusCode == -13010);
    }

    /**
     * Falls back to a fixed 32-character string of F's when there is no device id or the hex from
     * HexUtil.md5Hex is empty. Otherwise it returns that hex in upper case.
     */
    public static String getDeviceIdHash() {
        if (TextUtils.isEmpty(getDeviceId())) {
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        String deviceIdMd5 = HexUtil.md5Hex(getDeviceId());
        LogUtil.log("md5" + deviceIdMd5, LogUtil.md5Tag);
        if (TextUtils.isEmpty(deviceIdMd5)) {
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        return deviceIdMd5.toUpperCase();
    }

    public static String getDeviceId() {
        // Looks the id up only while the cache is empty and a context is set. It stays null until
        // context is assigned and is retried on later calls.
        if (TextUtils.isEmpty(deviceIdCache) && context != null) {
            deviceIdCache = DeviceInfo.getDeviceId(context);
        }
        return deviceIdCache;
    }

    public static int getMaxThreads() {
        // Demo mode or a zero readTimeout gives 8; otherwise readTimeout is returned, so 5 gives
        // 5.
        return demoMode ? 8 : (readTimeout == 0) ? 8 : readTimeout;
    }
}
