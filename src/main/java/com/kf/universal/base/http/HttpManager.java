/*
 * Builds the common request parameters for the pay backend and creates RPC services bound to one
 * base URL. Each sendRequest call builds a fresh map of app, device and pay-session fields, lays
 * any caller entries over it, and returns what HttpHelper.buildRequestParams makes from that map
 * and the payload. No state is shared between calls except the fixed context, params and base URL.
 */
package com.kf.universal.base.http;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.identity.IdentityManager;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.PackageResolver;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.ParamsUtil;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    private static final String TAG = "HttpManager";

    private Context context;
    private HttpHelper client;

    private UniversalPayParams params;
    private String baseUrl;

    public HttpManager(Context context, UniversalPayParams params, String baseUrl) {
        // SystemUtil is set up with the context here, before buildBaseParams calls its getters.
        SystemUtil.init(context);
        this.context = context;
        this.client = new HttpHelper();
        this.params = params;
        this.baseUrl = baseUrl;
    }

    public <T extends RpcService> T createService(Class<T>clazz) {
        // A new factory is made on each call, and every service it creates targets baseUrl.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        return factory.newRpcService(clazz, baseUrl);
    }

    public Map<String, Object> sendRequest(Object request) {
        Map<String, String> params = buildBaseParams();
        return client.buildRequestParams(params, request);
    }

    public Map<String, Object> sendRequest(Map<String, String> request, Object data) {
        Map<String, String> params = buildBaseParams();
        // A null or empty map leaves the base fields alone; otherwise caller keys replace base
        // keys of the same name, so a "lang" entry overrides "zh-CN".
        if(!CollectionUtil.isEmpty(request)) {
            params.putAll(request);
        }
        return client.buildRequestParams(params, data);
    }

    protected Map<String, String> buildBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("model", SystemUtil.getModel());
        params.put("os", Build.VERSION.RELEASE);
        params.put("channel", SystemUtil.getChannelId());
        // Without pay params, the oid, product_id and access_key_id keys are simply absent.
        if (this.params != null) {
            params.put("oid", this.params.oid);
            params.put("product_id", this.params.bid + "");
            params.put("access_key_id", this.params.accessKeyId + "");
            // When the later ParamsUtil line runs, its "token" value replaces this one.
            params.put("token", this.params.outToken);
        }

        // An exception stops the remaining puts; entries already added stay in the map, and the
        // extra params are skipped.
        try {
            params.put("lang", "zh-CN");
            params.put("suuid", IdentityManager.getSuuid());
            params.put("ddfp", SystemUtil.getIMEI());
            params.put("uuid", ParamsUtil.getValue(context, "uuid"));
            params.put("token", ParamsUtil.getValue(context, "token"));
            params.put("app_uni_id", PackageResolver.getAppUniqueId(context));
            // Extras go in last, so they override any earlier key; entries with a null key or
            // value are skipped, and values are stored through toString.
            for (Map.Entry<String, Object> entry : ParamsUtil.getExtraParams(context).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue().toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // the token is left out of the log output
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtil.fi(TAG, "buildBaseParams-> " + logParams.toString());
        // The returned map still holds the token, because only the copy used for logging had it
        // removed.
        return params;
    }
}
