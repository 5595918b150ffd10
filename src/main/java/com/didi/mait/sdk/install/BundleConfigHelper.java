package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.base.ResultListener;
import com.didi.mait.sdk.ninetysixgzeaa.UrlConfig;
import com.didi.mait.sdk.http.Callback;
import com.didi.mait.sdk.http.HttpClient;
import com.didi.mait.sdk.util.AppLogger;
import com.didichuxing.apollo.sdk.ninetysixbettf;
import com.didichuxing.apollo.sdk.ninetysixcwshbdx;
import com.didichuxing.apollo.sdk.ninetysixmnhfrrj;
import com.didichuxing.apollo.sdk.ninetysixpzxnz_2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bundle结构配置加载帮助类
 */
public class BundleConfigHelper {

    private static final String TAG = "BundleConfigHelper";

    /**
     * Unknown modes fall back to Apollo, the same as MODE_SYNC_APOLLO.
     */
    public static void loadBundleConfig(final String appId, final String version, int mode, int plat, final ResultListener<BundleConfig> listener) {
        switch (mode) {
            case BundleMode.MODE_SYNC_APOLLO:
                loadApolloConfig(appId, version, listener);
                break;
            case BundleMode.MODE_PREVIEW:
            case BundleMode.MODE_URL:
                String url = UrlConfig.buildJsonUrl(appId, version, mode, plat);
                requestConfigByUrl(url, listener);
                break;
            default:
                loadApolloConfig(appId, version, listener);
                break;
        }
    }

    /**
     * 取出Apollo配置
     *
     * @param appId    bundle标识
     * @param listener 结果回调方法
     */
    private static void loadApolloConfig(final String appId, final String version, final ResultListener<BundleConfig> listener) {
        // Without a listener there is nowhere to deliver the result, so no read is attempted.
        if (listener == null) {
            return;
        }
        // Example: appId "abc" with version "1.2.0" gives "mait_abc_android_1_2_0"; with an empty
        // version the suffix is left off.
        String apolloName = "mait_" + appId + "_android";
        if (!TextUtils.isEmpty(version)) {
            apolloName += "_" + version.replace(".", "_");
        }
        AppLogger.info(TAG, "apolloName = " + apolloName);
        // 同步读取
        ninetysixcwshbdx apolloToggle = ninetysixpzxnz_2.ninetysixpzxnz(apolloName);
        // A synchronous read is tried first; if the toggle is missing or not allowed, an
        // asynchronous request with 30000 timeouts is made instead.
        if (apolloToggle != null && apolloToggle.ninetysixgzeaa()) {
            AppLogger.info(TAG, "sync apollo is allow");
            final ninetysixmnhfrrj apolloProperty = apolloToggle.ninetysixgwscu();
            if (apolloProperty != null) {
                // A missing "config" key gives an empty string.
                String strConfig = apolloProperty.ninetysixpzxnz("config", "");
                AppLogger.info(TAG, "sync apollo strConfig: " + strConfig);
                try {
                    BundleConfig config = new Gson().fromJson(strConfig, BundleConfig.class);
                    // The config may be null when the string is empty, and it is still reported
                    // with code 0.
                    listener.onResult(0, config);
                } catch (Exception e) {
                    AppLogger.info(TAG, "sync apollo config is invalid");
                    // Codes: -126 means config JSON could not be parsed, -125 means no property,
                    // -120 means the async toggle was not allowed.
                    listener.onResult(-126, null);
                }
            } else {
                AppLogger.info(TAG, "sync apollo config is null");
                listener.onResult(-125, null);
            }
        } else {
            AppLogger.info(TAG, "sync apollo is not allow");
            // 同步不可用时异步读取
            ninetysixpzxnz_2.ninetysixpzxnz(apolloName, null, 30000, 30000, response -> handleAsyncApollo(listener, response));
        }
    }

    private static void handleAsyncApollo(ResultListener<BundleConfig> listener, ninetysixbettf response) {
        ninetysixcwshbdx toggle = response.ninetysixgzeaa();
        if (toggle != null && toggle.ninetysixgzeaa()) {
            AppLogger.info(TAG, "async apollo is allow");
            ninetysixmnhfrrj apolloProperty = toggle.ninetysixgwscu();
            if (apolloProperty != null) {
                String strConfig = apolloProperty.ninetysixpzxnz("config", "");
                AppLogger.info(TAG, "async apollo strConfig: " + strConfig);
                try {
                    BundleConfig config = new Gson().fromJson(strConfig, BundleConfig.class);
                    listener.onResult(0, config);
                } catch (Exception e) {
                    AppLogger.info(TAG, "sync apollo config is invalid");
                    listener.onResult(-126, null);
                }
            } else {
                AppLogger.info(TAG, "sync apollo config is null");
                listener.onResult(-125, null);
            }
        } else {
            AppLogger.info(TAG, "async apollo is not allow");
            listener.onResult(-120, null);
        }
    }

    private static void requestConfigByUrl(String url, ResultListener<BundleConfig> listener) {
        AppLogger.info(TAG, "requestBundleConfigWithUrl, url = " + url);
        HttpClient.get(url, new BundleConfigCallback(listener));
    }

    /**
     * Posts module names as JSON with isCustom=1; appId goes in the referer header. Callers match
     * the returned URLs to names by position.
     */
    public static void requestModuleUrls(String url, String appId, String channel, List<String> names, Callback<List<String>> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", appId);
        Map<String, Object> params = new HashMap<>();
        params.put("urls", names);
        params.put("channel", channel);
        params.put("isCustom", 1);
        HttpClient.post(url, headers, params, new ResponseCallback(callback));
    }
}
