/*
 * Wraps one OkHttp client, built from a KopClientBuilder, and sends KOP gateway calls
 * asynchronously. request, requestEncrypted and upload each build a body and pass it to
 * newRequest, which resolves the address and adds query parameters and headers. send then enqueues
 * the call and unpacks the reply envelope. download skips the envelope and saves the raw bytes to
 * a file. Every outcome reaches the caller through post, which uses a shared main-thread Handler.
 * commonParams is shared with every request, so setCommonParam may run while sends are in flight.
 */
package com.didichuxing.kop;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.kop.callback.ResultCallback;
import com.didichuxing.kop.client.KopClientBuilder;
import com.didichuxing.kop.security.SslHelper;
import com.didichuxing.kop.util.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A client of the KOP gateway. A request goes to its base URL plus the request path (the server
 * named by the system property "driver.server" stands for every base when set) with the token,
 * version, signature, common and extra parameters in its query and the provider's headers; a
 * request with a body sends it as JSON. The gateway replies {code, message, data}: code 0 hands
 * data, read as the caller's type, to onSuccess; any other code, an HTTP error or a failed
 * connection goes to onError. Callbacks run on the main thread.
 */
public class KopClient {
    /**
     * Fallback media type for when the builder gives no content type or one that does not parse.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final KopClientBuilder config;
    private final OkHttpClient http;
    /**
     * A concurrent map, so setCommonParam can run while other threads iterate it in newRequest.
     */
    private final Map<String, String> commonParams = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper; every callback passes through it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public KopClient(KopClientBuilder config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A zero or negative timeout keeps OkHttp's defaults.
        if (config.timeoutMillis > 0) {
            builder.connectTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS);
        }
        // Only a non-null SslHelper config replaces the default socket factory.
        if (SslHelper.getConfig() != null) {
            builder.sslSocketFactory(SslHelper.getConfig());
        }
        http = builder.build();
    }

    /**
     * The value is added to the query of every later request. Putting the same key again replaces
     * its value, and a null key or value throws, as ConcurrentHashMap does.
     */
    public void setCommonParam(String key, String value) {
        commonParams.put(key, value);
    }

    public <B, N> void request(B body, String url, String sig, ResultCallback<N> callback, Type type, String tag, String base) {
        // A null body means no body at all, so newRequest leaves the method as GET. Otherwise the
        // body is written as JSON under the configured media type.
        send(newRequest(base, url, sig, tag, body == null ? null : RequestBody.create(mediaType(), JsonUtils.toJson(body)), null), callback, type);
    }

    /** As request; the listed parameters of the body were encrypted, which the gateway is told. */
    public <N> void requestEncrypted(Map body, String url, String sig, ResultCallback<N> callback, Type type, String tag, String base, List<String> encrypted) {
        // There is always a body here, so the configured method or POST is always used; the
        // encrypted names go into a comma-joined header.
        send(newRequest(base, url, sig, tag, RequestBody.create(mediaType(), JsonUtils.toJson(body)), encrypted), callback, type);
    }

    /** Sends the body's fields and the file as a multipart form, the file under fileKey. */
    public <B, N> void upload(B body, String url, String sig, ResultCallback<N> callback, Type type, String tag, String base, String fileKey, File file) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The body becomes a tree through the shared Gson. Only the fields of a JSON object become
        // form parts, so a null body, an array or a primitive adds none.
        JsonElement fields = body == null ? null : JsonUtils.getGson().toJsonTree(body);
        if (fields instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) fields).entrySet()) {
                // A primitive is sent as its raw string, so the string abc goes as abc without
                // quotes; nested objects and arrays go as their JSON text.
                form.addFormDataPart(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        // The file part comes after the fields, typed as raw bytes and named by file.getName().
        form.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(newRequest(base, url, sig, tag, form.build(), null), callback, type);
    }

    /** Saves what url (on the base) answers into file and hands its bytes on. */
    public void download(String url, File file, ResultCallback<byte[]> callback) {
        // No query parameters, headers or signature are added here. With a null base, url must be
        // absolute unless driver.server is set.
        http.newCall(new Request.Builder().url(resolve(null, url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure is reported as code -1 with the exception's text.
                post(() -> callback.onError(new ErrorBean(-1, String.valueOf(e))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the response on every path.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        post(() -> callback.onError(new ErrorBean(r.code(), r.message())));
                        return;
                    }
                    // The whole body is read into memory first, so the same array is both saved to
                    // the file and handed to onSuccess.
                    byte[] bytes = r.body().bytes();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    post(() -> callback.onSuccess(bytes));
                } catch (IOException e) {
                    // Covers both reading the body and writing the file, and reports code -1.
                    post(() -> callback.onError(new ErrorBean(-1, String.valueOf(e))));
                }
            }
        });
    }

    private MediaType mediaType() {
        // For example, a contentType of "text/plain" gives that type, while null, "" or a string
        // that does not parse falls back to JSON.
        MediaType type = TextUtils.isEmpty(config.contentType) ? null : MediaType.parse(config.contentType);
        return type == null ? JSON : type;
    }

    private HttpUrl resolve(String base, String url) {
        // The system property is read on every request and, when set, overrides any base.
        String server = System.getProperty("driver.server");
        String root = server != null ? server : base;
        if (root == null) {
            // With no root, url must be an absolute address or HttpUrl.get throws.
            return HttpUrl.get(url);
        }
        if (!root.contains("://")) {
            root = config.protocol + "://" + root;
        }
        return HttpUrl.get(root.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", ""));
    }

    private Request newRequest(String base, String url, String sig, String tag, RequestBody body, List<String> encrypted) {
        HttpUrl.Builder query = resolve(base, url).newBuilder();
        if (config.tokenProvider != null) {
            // Token and version are added only when there is a token provider. Extra parameters
            // are looked up by the relative url, not by the resolved address.
            query.addQueryParameter("token", config.tokenProvider.getToken());
            query.addQueryParameter("version", String.valueOf(config.tokenProvider.getVersion()));
            Map<String, String> extra = config.tokenProvider.getExtraParams(url);
            if (extra != null) {
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        // A null sig leaves the parameter out.
        if (sig != null) {
            query.addQueryParameter("sig", sig);
        }
        // Common parameters come after the provider's, and addQueryParameter appends, so a shared
        // key appears twice rather than being replaced.
        for (Map.Entry<String, String> e : commonParams.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        // The tag is attached for OkHttp's tag lookups.
        Request.Builder request = new Request.Builder().url(query.build()).tag(tag);
        // header replaces any earlier value under the same name.
        if (config.headerProvider != null && config.headerProvider.getHeaders() != null) {
            for (Map.Entry<String, String> e : config.headerProvider.getHeaders().entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        if (encrypted != null) {
            request.header("kop-encrypted-params", TextUtils.join(",", encrypted));
        }
        if (body != null) {
            // Only a body sets the method: config.method, or POST when that is empty. A request
            // without a body stays GET.
            request.method(TextUtils.isEmpty(config.method) ? "POST" : config.method, body);
        }
        return request.build();
    }

    private <N> void send(Request request, ResultCallback<N> callback, Type type) {
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(new ErrorBean(-1, String.valueOf(e))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // The status is read before the try closes the response.
                int status = response.code();
                try (Response r = response) {
                    // The body is read in full and the response closed; a read error is reported
                    // as code -1.
                    text = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    post(() -> callback.onError(new ErrorBean(-1, String.valueOf(e))));
                    return;
                }
                JsonObject reply = JsonUtils.fromJson(text, JsonObject.class);
                // A non-2xx status, an unreadable envelope or one without code reports the HTTP
                // status and the raw text; a 500 reply, for example, gives ErrorBean(500, body).
                if (status < 200 || status > 299 || reply == null || !reply.has("code")) {
                    post(() -> callback.onError(new ErrorBean(status, text)));
                    return;
                }
                int code = reply.get("code").getAsInt();
                // A missing or JSON-null message becomes an empty string.
                String message = reply.has("message") && !reply.get("message").isJsonNull() ? reply.get("message").getAsString() : "";
                // Any nonzero gateway code is an error even under HTTP 200: {code: 1001, message:
                // "x"} gives ErrorBean(1001, "x").
                if (code != 0) {
                    post(() -> callback.onError(new ErrorBean(code, message)));
                    return;
                }
                // data is written back to text and parsed into the caller's Type. A missing data
                // field becomes the text "null".
                N data = JsonUtils.fromJson(String.valueOf(reply.get("data")), type);
                post(() -> callback.onSuccess(data));
            }
        });
    }

    /**
     * Callbacks always run later on the main thread, never inline on OkHttp's thread.
     */
    private void post(Runnable r) {
        main.post(r);
    }
}
