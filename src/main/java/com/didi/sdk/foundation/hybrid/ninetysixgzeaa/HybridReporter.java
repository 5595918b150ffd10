/*
 * Sends hybrid-container analytics events through HybridHelper.trackEvent. Each static method
 * packs its arguments into a fresh map under fixed keys and posts it under a fixed event name. The
 * class holds no state, so its calls can come in any order.
 */
package com.didi.sdk.foundation.hybrid.ninetysixgzeaa;

import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HybridReporter {

    // h5 容器属性
    public static final String ACTIVITY_TYPE = "web_activity";
    public static final String FRAGMENT_TYPE = "web_fragment";

    public static void reportJsMethodCall(String jsMethod) {
        Map<String, Object> param = new HashMap<>();
        param.put("js_method", jsMethod);
        HybridHelper.trackEvent("tech_kfdriver_hybrid_page_call_js_method", param);
    }

    public static void reportResourceIntercept(String url) {
        Map<String, Object> param = new HashMap<>();
        param.put("page_url", url);
        HybridHelper.trackEvent("tech_kfdriver_load_resources_intercept", param);
    }

    public static void reportUrlIntercept(String url) {
        Map<String, Object> param = new HashMap<>();
        // The url argument is stored under the key "host".
        param.put("host", url);
        HybridHelper.trackEvent("tech_kfdriver_webview_intercept", param);
    }

    /**
     * 订单详情页
     */
    public static void reportOrderDetail(String source, String oid, String status) {
        Map<String, Object> param = new HashMap<>();
        param.put("source", source);
        param.put("oid", oid);
        // The status goes out under the key "orderStatus", not "status".
        param.put("orderStatus", status);
        HybridHelper.trackEvent("driver_bridge_checkOrderDetail", param);
    }

    public static void reportCommonParams(int action, String host, String path, Map<String, String> params) {
        Map<String, Object> report = new HashMap<>();
        report.put("action", action);
        report.put("host", host);
        report.put("path", path);
        // The params map is sent as one JSON string made by Gson rather than as separate entries,
        // so a null map becomes the string "null".
        report.put("params", new Gson().toJson(params));
        HybridHelper.trackEvent("tech_kfdriver_h5_common_params", report);
    }
}
