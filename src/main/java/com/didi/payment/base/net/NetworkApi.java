/*
 * The wallet's HTTP client is set up through init with a NetworkConfig. Requests report their
 * results through ResponseCallback, and downloads report through DownloadCallback.
 */
package com.didi.payment.base.net;

import android.content.Context;

import java.util.Map;

/** The wallet's HTTP requests. */
public interface NetworkApi {
    void init(Context context, NetworkConfig config);

    void get(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener);

    void post(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener);

    void getWithQuery(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener);

    /**
     * Unlike the other calls, request takes both a params map and a separate data map.
     */
    void request(String url, Map<String, String> extraHeaders, Map<String, Object> params, Map<String, Object> data, ResponseCallback listener);

    /**
     * download reports progress and its end through DownloadCallback rather than ResponseCallback.
     */
    void download(String url, String fileName, DownloadCallback listener);
}
