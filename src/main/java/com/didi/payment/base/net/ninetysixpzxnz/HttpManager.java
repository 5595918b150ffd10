/*
 * Sends HTTP GET, POST and file-download requests through one shared RPC client and turns the
 * outcomes into ResponseCallback or DownloadCallback calls. init must run first: it stores the
 * config and application context and builds the client, and every request method reads them. Each
 * request merges default and per-call headers, is tagged with the caller's url, and is enqueued
 * asynchronously with a callback object. That object routes the result back to handleResponse,
 * handleStringResponse or dispatchError, and errors reach callers as an HttpError with a string
 * code.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import android.content.Context;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;
import com.didi.payment.base.net.NetworkApi;
import com.didi.payment.base.net.NetworkConfig;
import com.didi.payment.base.net.ResponseCallback;
import com.didi.payment.base.net.DownloadCallback;
import com.didi.payment.base.net.http.RpcCallbackAdapter;
import com.didi.payment.base.ninetysixtwuxwq.ErrorCodes;
import com.didi.payment.base.ninetysixtwuxwq.Trackers;
import com.didi.payment.base.utils.PayLogger;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.codec.StringDeserializer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpManager implements NetworkApi {


    // 网络请求RPC客户端
    private RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient;
    // 网络配置项
    private NetworkConfig config;

    /**
     * Holding the application context rather than the context passed in keeps this long-lived
     * singleton from retaining a shorter-lived one; the callbacks read string resources from it.
     */
    public Context appContext;

    /**
     * 私有构造器
     */
    private HttpManager() {
    }

    /**
     * 单例获取
     *
     * @return HttpManager
     */
    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class, and JVM class
     * initialization guarantees that happens only once, even across threads.
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    @Override
    public void init(Context context, NetworkConfig config) {
        this.config = config;
        this.appContext = context.getApplicationContext();
        // Builds the client from the factory's https client, adding the configured interceptor
        // ahead of the logging interceptor, plus SSL, DNS and user-agent settings from config.
        this.rpcClient = ((HttpRpcClient) new RpcServiceFactory(context)
                .getRpcClient("https"))
                .newBuilder()
                .setSslConfig(RequestUtils.createSslConfig())
                .addInterceptor(config.interceptor)
                .addInterceptor(new HttpLogInterceptor())
                .setSslConfig(config.sslConfig)
                .setDnsConfig(config.dnsConfig)
                .setUserAgent(config.userAgent)
                .build();

    }

    /**
     * Params are encoded into the query string, and the result is delivered as a JSONObject
     * through GetCallback and handleResponse.
     */
    @Override
    public void get(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener) {
        // Config defaults go in first and extraHeaders second, so a per-call header with the same
        // name replaces the default. Either map may be null or empty.
        Map<String, String> headerMap = new HashMap<String, String>();
        if (config.headers != null && !config.headers.isEmpty()) {
            headerMap.putAll(config.headers);
        }
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headerMap.putAll(extraHeaders);
        }
        //组建Http请求对象
        HttpRpcRequest httpReq = new HttpRpcRequest.Builder()
                .setHeaders(RequestUtils.toHeaders(headerMap))
                .get(RequestUtils.buildUrl(url, params))
                .setTag((Object) url)
                .build();
        //开始RPC异步请求
        rpcClient.newRpc(httpReq).enqueue(new GetCallback(this, listener));
    }

    /**
     * Params become the request body, and the raw body string is delivered through PostCallback
     * and handleStringResponse rather than a parsed JSON object.
     */
    @Override
    public void post(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener) {
        Map<String, String> headerMap = new HashMap<String, String>();
        if (config.headers != null && !config.headers.isEmpty()) {
            headerMap.putAll(config.headers);
        }
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headerMap.putAll(extraHeaders);
        }
        //组建Http请求对象
        HttpRpcRequest httpReq = new HttpRpcRequest.Builder()
                .setHeaders(RequestUtils.toHeaders(headerMap))
                .post(url, RequestUtils.toBody(params))
                .setTag((Object) url)
                .build();
        //开始RPC异步请求
        rpcClient.newRpc(httpReq).enqueue(new PostCallback(this, listener));
    }


    /**
     * This issues a POST through request, with params in the query string and a null data map for
     * the body.
     */
    @Override
    public void getWithQuery(String url, Map<String, String> extraHeaders, Map<String, Object> params, ResponseCallback listener) {
        request(url, extraHeaders, params, null, listener);
    }

    /**
     * Params become query parameters on the url and data becomes the POST body; the outcome goes
     * through RpcCallbackAdapter.
     */
    @Override
    public void request(String url, Map<String, String> extraHeaders, Map<String, Object> params, Map<String, Object> data, ResponseCallback listener) {


        Map<String, String> headerMap = new HashMap<String, String>();
        if (config.headers != null && !config.headers.isEmpty()) {
            headerMap.putAll(config.headers);
        }
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headerMap.putAll(extraHeaders);
        }
        //组建Http请求对象
        HttpRpcRequest httpReq = new HttpRpcRequest.Builder()
                .setHeaders(RequestUtils.toHeaders(headerMap))
                .post(RequestUtils.buildUrl(url, params), RequestUtils.toBody(data))
                .setTag((Object) url)
                .build();
        //开始RPC异步请求
        rpcClient.newRpc(httpReq).enqueue(new RpcCallbackAdapter(this, listener));
    }

    /**
     * Only the configured default headers are sent, since there is no per-call header map. The
     * file name goes to FileDownloadCallback, which writes it under external storage.
     */
    @Override
    public void download(final String url, String fileName, DownloadCallback listener) {
        //组建Http请求对象
        HttpRpcRequest httpReq = new HttpRpcRequest.Builder()
                .setHeaders(RequestUtils.toHeaders(config.headers))
                .setUrl(url)
                .setTag((Object) url)
                .build();
        rpcClient.newRpc(httpReq).enqueue(new FileDownloadCallback(this, listener, fileName));
    }

    /**
     * json网络返回解析
     *
     * @param response 网络返回
     * @param callback json对象回调
     */
    public void handleResponse(HttpRpcResponse response, ResponseCallback callback) {
        // A null callback or a null response returns without any call, so the caller hears nothing
        // in those cases.
        if (callback == null) {
            return;
        }
        if (response == null) {
            return;
        }
        // Only status 200 counts as success. Any other status, such as 201 or 404, becomes error
        // "-2" with the localized network-error text.
        if (response.getStatus() == HttpURLConnection.HTTP_OK) {
            try {
                InputStream is = response.getEntity().getContent();
                String json = new StringDeserializer().deserialize(is);
                callback.onSuccess(new JSONObject(json));
            } catch (Exception e) {
                // Reached when the body cannot be read or is not a JSON object, and also when the
                // caller's onSuccess throws. The failure is logged and tracked with the request
                // url (empty when the response has no request), then reported as "-3" with no
                // message.
                PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                Trackers.getTracker().createEvent(ErrorCodes.responseDataError).put("msg", "parse response failed")
                        .put("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .put("code", 0).put("exception", String.valueOf(e)).track();
                dispatchError(new HttpError("-3", null), callback);
            }

        } else {
            dispatchError(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * string网络返回解析
     *
     * @param response 网络返回
     * @param callback 字符串回调
     */
    final void handleStringResponse(HttpRpcResponse response, ResponseCallback callback) {
        // Uses the same null checks and error codes as handleResponse, but passes the body to
        // onSuccess as an unparsed string. Here "-3" can only come from reading the body or from
        // the callback itself.
        if (callback == null) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.getStatus() == HttpURLConnection.HTTP_OK) {
            try {
                InputStream is = response.getEntity().getContent();
                String json = new StringDeserializer().deserialize(is);
                callback.onSuccess(json);
            } catch (Exception e) {
                PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                Trackers.getTracker().createEvent(ErrorCodes.responseDataError).put("msg", "parse response failed")
                        .put("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .put("code", 0).put("exception", String.valueOf(e)).track();
                dispatchError(new HttpError("-3", null), callback);
            }

        } else {
            dispatchError(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * 错误回调
     */
    public void dispatchError(final HttpError response, final ResponseCallback callback) {
        // Drops the error silently when either argument is null; otherwise forwards it unchanged.
        if (callback == null || response == null) {
            return;
        }
        callback.onFailure(response);
    }

}
