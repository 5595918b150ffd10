/*
 * Wraps a KOP client that is configured once from a Request2 and exposes send, get, upload and
 * download calls on it. The constructor attaches the token and header providers only when the
 * matching config parts exist, and sets protocol, timeout and the default request parts on the
 * builder. Each call resolves a base URL, falling back to the configured host, and routes the
 * result callback through the config's transformer when one is set. For map bodies, send also
 * encrypts selected values per URL before it takes the encrypted request path.
 */
package com.didi.ph.foundation.http.provider;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.net.request.Request2;
import com.didichuxing.kop.KopClient;
import com.didichuxing.kop.callback.ResultCallback;
import com.didichuxing.kop.client.KopClientBuilder;
import com.didichuxing.kop.security.ParamEncryptor;
import com.didichuxing.kop.security.SslHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpManager {

    private static final String LOG_TAG = "KopHttpManager";

    /**
     * Default timeout.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 30 * 1000L;

    /**
     * Kept after construction so each call can re-read the device id, common parameter, allowed
     * params, host and transformer.
     */
    private Request2 config;
    private KopClient client;

    public HttpManager(Context context, Request2 config) {
        this.config = config;

        // Each provider stays null, and is handed to the builder as null, when its config parts
        // are absent.
        TokenProvider tokenProvider = null;
        if (config.getParams() != null || config.getExtras() != null) {
            tokenProvider = new TokenProvider(this, config);
        }

        HeaderProvider headerProvider = null;
        if (config.getHeaderSource() != null) {
            headerProvider = new HeaderProvider(this, config);
        }

        if (config.getSslConfig() != null) {
            SslHelper.setConfig(config.getSslConfig());
        }

        // A non-positive configured timeout, such as 0 or -5, falls back to 30000 ms.
        long timeoutMillis = config.getTimeoutMillis() > 0 ? config.getTimeoutMillis() : DEFAULT_TIMEOUT_MILLIS;

        client = new KopClientBuilder(context)
                .protocol("https")
                .tokenProvider(tokenProvider)
                .headerProvider(headerProvider)
                .timeout(timeoutMillis)
                .method(config.getMethod())
                .path(config.getPath())
                .extras(config.getExtras())
                .scheme(config.getScheme())
                .query(config.getQuery())
                .fragment(config.getFragment())
                .body(config.getBody())
                .contentType(config.getContentType())
                .build();
    }

    public <B, N> void send(B body, String url, ResultCallback<N> resultCallback, Type type, String tag) {
        send(body, url, resultCallback, type, tag, null);
    }

    /**
     * 发送请求，传入 body 请求参数
     */
    public <B, N> void send(B body, String url, ResultCallback<N> resultCallback, Type type, String tag, String base) {
        // The device id from params serves as the signature argument; it stays null when params
        // are absent.
        String sig = null;
        if (config != null && config.getParams() != null) {
            sig = config.getParams().getDeviceId();
        }
        // The common parameter is set on the client on every send and upload, not at construction.
        if (config != null && config.getCommonParam() != null) {
            client.setCommonParam(config.getCommonParam().getKey(), config.getCommonParam().getValue());
        }
        // A null or empty base uses the configured host, which may itself be null.
        if (TextUtils.isEmpty(base)) {
            base = getBaseUrl();
        }
        try {
            // Only map bodies whose url has an entry in the allowed-params map take the encrypted
            // path; any other body, or an exception thrown here, reaches the plain request below.
            if (body instanceof Map) {
                Map param = (Map) body;
                Map<String, List<String>> encryptParams = config.getAllowedParams();
                if (encryptParams != null && encryptParams.containsKey(url)) {
                    List<String> list = encryptParams.get(url);
                    Set<String> keys = param.keySet();
                    // 对该 url 配置的参数，以时间戳为密钥加密后替换原值
                    for (String key : keys) {
                        if (list.contains(key)) {
                            String token = null;
                            try {
                                token = ParamEncryptor.encrypt(String.valueOf(getTimestamp()), String.valueOf(param.get(key)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A failed or empty encryption leaves the original value in place.
                            if (!TextUtils.isEmpty(token)) {
                                param.put(key, token);
                            }
                        }
                    }
                    // Returning here keeps the plain request below from also being sent.
                    client.requestEncrypted(param, url, sig, wrapCallback(resultCallback, url, base), type, tag, base, list);
                    return;
                }
            }
        } catch (Exception ignore) {

        }
        client.request(body, url, sig, wrapCallback(resultCallback, url, base), type, tag, base);
    }

    public <N> void get(String url, ResultCallback<N> resultCallback, Type type, String tag) {
        get(url, resultCallback, type, tag, null);
    }

    /**
     * 发送 GET 请求
     */
    public <N> void get(String url, ResultCallback<N> resultCallback, Type type, String tag, String base) {
        // GET sends no body and no signature, unlike send.
        if (TextUtils.isEmpty(base)) {
            base = getBaseUrl();
        }
        client.request(null, url, null, wrapCallback(resultCallback, url, base), type, tag, base);
    }


    public <B, N> void post(B body, String url, String fileKey, String filePath, ResultCallback<N> resultCallback, Type type, String tag, String base) {
        post(body, url, fileKey, new File(filePath), resultCallback, type, tag, base);
    }

    /**
     * 发送上传文件请求。
     */
    public <B, N> void post(B body, String url, String fileKey, File file, ResultCallback<N> resultCallback, Type type, String tag, String base) {
        String sig = null;
        if (config != null && config.getParams() != null) {
            sig = config.getParams().getDeviceId();
        }
        if (config != null && config.getCommonParam() != null) {
            client.setCommonParam(config.getCommonParam().getKey(), config.getCommonParam().getValue());
        }
        if (TextUtils.isEmpty(base)) {
            base = getBaseUrl();
        }
        // Signature, common parameter and base are resolved as in send, but no field encryption is
        // applied to uploads.
        client.upload(body, url, sig, wrapCallback(resultCallback, url, base), type, tag, base, fileKey, file);
    }


    public void download(String url, String path, ResultCallback<byte[]> resultCallback) {
        download(url, new File(path), resultCallback);
    }

    /**
     * 发送请求下载文件
     */
    public void download(String url, File file, ResultCallback<byte[]> resultCallback) {
        // Downloads take no base argument and always wrap the callback with the configured host.
        client.download(url, file, wrapCallback(resultCallback, url, getBaseUrl()));
    }


    /**
     * 获取预定义的回调处理方案的包装
     */
    private <N> ResultCallback<N> wrapCallback(ResultCallback<N> resultCallback, String relativeUrl, String base) {
        // The transformer receives the relative url and the resolved base and may return a
        // different callback; without one, the caller's callback is used as is.
        return (config != null && config.getTransformer() != null) ? config.getTransformer().transform(resultCallback, relativeUrl, base) : resultCallback;
    }

    private String getBaseUrl() {
        // Returns null when no config is held, and callers pass that on as the base.
        return (config != null) ? config.getHost() : null;
    }


    /**
     * 获取设备信息中的时间戳
     */
    private long getTimestamp() {
        // -1 marks a missing timestamp, and send still uses it as the encryption key.
        if (config != null && config.getParams() != null) {
            return config.getParams().getTimestamp();
        }
        return -1;
    }
}
