/*
 * Loads a bundle's BundleConfig either from an Apollo toggle or from a URL, chosen by the mode
 * passed to loadBundleConfig. Each outcome reaches a CodedCallback as a result code plus config: 0
 * with the parsed config on success, a negative code with null otherwise. The Apollo route first
 * tries a synchronous toggle read. Only when that toggle is missing or not allowed does it fall
 * back to an asynchronous lookup, which handleAsyncApollo finishes. Module names can also be
 * posted to fetch their download URLs.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;
import com.didi.mait.sdk.ninetysixgzeaa.UrlConfig;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.http.HttpHelper;
import com.didi.mait.sdk.utils.Logger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.ToggleResponse;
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
     * MODE_PREVIEW and MODE_URL build a JSON URL from appId, version, mode and plat and fetch it
     * over HTTP; MODE_SYNC_APOLLO and every other value, unknown modes included, take the Apollo
     * route.
     */
    public static void loadBundleConfig(final String appId, final String version, int mode, int plat, final CodedCallback<BundleConfig> listener) {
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
    private static void loadApolloConfig(final String appId, final String version, final CodedCallback<BundleConfig> listener) {
        // With no listener nothing is read at all, since no result could be delivered.
        if (listener == null) {
            return;
        }
        // Toggle name example: appId "foo" with version "1.2.3" gives "mait_foo_android_1_2_3"; a
        // null or empty version leaves "mait_foo_android".
        String apolloName = "mait_" + appId + "_android";
        if (!TextUtils.isEmpty(version)) {
            apolloName += "_" + version.replace(".", "_");
        }
        Logger.info(TAG, "apolloName = " + apolloName);
        // 同步读取
        IToggle apolloToggle = Apollo.getToggle(apolloName);
        // Only an existing, allowed toggle is read synchronously; otherwise the async branch below
        // delivers the result later.
        if (apolloToggle != null && apolloToggle.allow()) {
            Logger.info(TAG, "sync apollo is allow");
            final IExperiment apolloProperty = apolloToggle.getExperiment();
            if (apolloProperty != null) {
                // The whole config is one JSON string in the experiment's "config" param, which
                // defaults to empty.
                String strConfig = apolloProperty.getParam("config", "");
                Logger.info(TAG, "sync apollo strConfig: " + strConfig);
                try {
                    BundleConfig config = new Gson().fromJson(strConfig, BundleConfig.class);
                    listener.onResult(0, config);
                } catch (Exception e) {
                    Logger.info(TAG, "sync apollo config is invalid");
                    listener.onResult(-126, null);
                }
            } else {
                Logger.info(TAG, "sync apollo config is null");
                listener.onResult(-125, null);
            }
        } else {
            // The async lookup passes its response to handleAsyncApollo, so the listener fires
            // from there rather than before this method returns.
            Logger.info(TAG, "sync apollo is not allow");
            // 同步不可用时异步读取
            Apollo.getToggle(apolloName, null, 30000, 30000, response -> handleAsyncApollo(listener, response));
        }
    }

    /**
     * Parses like the synchronous path, with the same -126 and -125 codes, but a missing or
     * disallowed toggle here ends the lookup with -120.
     */
    private static void handleAsyncApollo(CodedCallback<BundleConfig> listener, ToggleResponse response) {
        IToggle toggle = response.getToggle();
        if (toggle != null && toggle.allow()) {
            Logger.info(TAG, "async apollo is allow");
            IExperiment apolloProperty = toggle.getExperiment();
            if (apolloProperty != null) {
                String strConfig = apolloProperty.getParam("config", "");
                Logger.info(TAG, "async apollo strConfig: " + strConfig);
                try {
                    BundleConfig config = new Gson().fromJson(strConfig, BundleConfig.class);
                    listener.onResult(0, config);
                } catch (Exception e) {
                    Logger.info(TAG, "sync apollo config is invalid");
                    listener.onResult(-126, null);
                }
            } else {
                Logger.info(TAG, "sync apollo config is null");
                listener.onResult(-125, null);
            }
        } else {
            Logger.info(TAG, "async apollo is not allow");
            listener.onResult(-120, null);
        }
    }

    private static void requestConfigByUrl(String url, CodedCallback<BundleConfig> listener) {
        Logger.info(TAG, "requestBundleConfigWithUrl, url = " + url);
        // BundleConfigRequestCallback turns the HTTP response into the listener call.
        HttpHelper.get(url, new BundleConfigRequestCallback(listener));
    }

    /**
     * Posts a JSON body of urls (the names), channel and isCustom 1, with appId sent as the
     * referer header; the response reaches callback through ModuleUrlsRawCallback.
     */
    public static void requestModuleUrls(String url, String appId, String channel, List<String> names, HttpCallback<List<String>> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", appId);
        Map<String, Object> params = new HashMap<>();
        params.put("urls", names);
        params.put("channel", channel);
        params.put("isCustom", 1);
        HttpHelper.postJson(url, headers, params, new ModuleUrlsRawCallback(callback));
    }
}
