/*
 * newRpc returns a Call bound to one request. execute runs the request through a Chain: each Chain
 * hands the request to the interceptor at its index together with a Chain for the next index, and
 * the last Chain calls send. send builds an OkHttp request, runs it, and copies the status,
 * headers and body into memory. enqueue runs execute on a shared daemon pool and reports to the
 * callback. The client is immutable; newBuilder copies its OkHttp setup, interceptors and user
 * agent into a new Builder.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends HttpRpcRequests over OkHttp, through its interceptors in the order they were added.
 * When the system property {@value #SERVER_PROPERTY} holds a base URL, every request goes to it
 * instead of the host its URL names, keeping path and query.
 */
public class HttpRpcClient implements RpcClient<HttpRpcRequest, HttpRpcResponse> {

    /**
     * The property is read by target() on every send, so it can be changed while the program runs.
     */
    public static final String SERVER_PROPERTY = "driver.server";

    /**
     * A cached pool creates threads as needed and reuses idle ones. Daemon threads keep pending
     * calls from holding the JVM open.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpRpc");
        t.setDaemon(true);
        return t;
    });

    private final OkHttpClient okHttp;
    private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;
    /**
     * The default User-Agent, added only to requests that have none of their own.
     */
    private final String userAgent;

    public HttpRpcClient() {
        this(new Builder());
    }

    HttpRpcClient(Builder b) {
        okHttp = b.okHttp.build();
        // Copied and made unmodifiable, so later changes to the builder never reach this client.
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        userAgent = b.userAgent;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public HttpRpc newRpc(HttpRpcRequest request) {
        // Nothing is sent until execute or enqueue is called on the returned Call.
        return new Call(request);
    }

    /** The URL a request is sent to: on the server of {@value #SERVER_PROPERTY} when that is set. */
    public static String target(String url) {
        // An unset or empty property, or one that does not parse, leaves the URL as given.
        // Example: with base path /api, the absolute URL path /x/y with query q=1 becomes
        // /api/x/y?q=1 on the base's scheme, host and port.
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl u = HttpUrl.parse(url);
        if (base == null) {
            return url;
        }
        // A URL that does not parse is treated as relative. "v1/a" is resolved under the base path
        // with a trailing slash, giving /api/v1/a. "/v1/a" starts at the host root and gets no
        // prefix.
        if (u == null) {
            return base.resolve(url.startsWith("/") ? url : base.encodedPath().replaceAll("/?$", "/") + url).toString();
        }
        // Strips one trailing slash, so a base path of /api/ joined with /x does not give //x.
        String prefix = base.encodedPath().replaceAll("/$", "");
        return base.newBuilder().encodedPath(prefix + u.encodedPath()).encodedQuery(u.encodedQuery()).build().toString();
    }

    private final class Call implements HttpRpc {
        private final HttpRpcRequest request;
        /**
         * The OkHttp call in flight, kept so a cancel from another thread can abort it.
         */
        private volatile okhttp3.Call call;
        private volatile boolean canceled;

        Call(HttpRpcRequest request) {
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse execute() throws IOException {
            // Starts the chain at index 0 with the original request; interceptors may pass a
            // different request on to later steps.
            return new Chain(0, request).proceed(request);
        }

        @Override
        public void enqueue(Rpc.Callback callback) {
            // Errors thrown by execute and responses that isSuccessful rejects both go to
            // onFailure with the request. A null callback still sends the request.
            WORKERS.execute(() -> {
                HttpRpcResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                    return;
                }
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    // The message carries the status and reason, for example "HTTP 404 Not Found".
                    callback.onFailure(request, new IOException("HTTP " + response.getStatus() + " " + response.getReason()));
                }
            });
        }

        @Override
        public void cancel() {
            // The flag stops a send that has not yet reached its network step. A call already
            // running is cancelled, which makes its execute fail with an IOException.
            canceled = true;
            okhttp3.Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        HttpRpcResponse send(HttpRpcRequest req) throws IOException {
            // Checked on each send, so a cancel made before the chain reaches the network ends it
            // with this IOException.
            if (canceled) {
                throw new IOException("Canceled");
            }
            Request.Builder rb;
            try {
                // OkHttp rejects a malformed URL with IllegalArgumentException. It is rethrown as
                // IOException so it reaches the same failure paths as network errors.
                rb = new Request.Builder().url(target(req.getUrl()));
            } catch (IllegalArgumentException e) {
                throw new IOException("bad url " + req.getUrl(), e);
            }
            // addHeader keeps repeated names, so every request header is sent as given.
            for (HttpHeader h : req.getHeaders()) {
                rb.addHeader(h.getName(), h.getValue());
            }
            // The client's user agent is only a default; a request that carries its own User-Agent
            // header keeps it.
            if (userAgent != null && req.getHeader("User-Agent") == null) {
                rb.header("User-Agent", userAgent);
            }
            RequestBody body = null;
            HttpEntity entity = req.getEntity();
            // Only POST gets a body, and a GET's entity is ignored. A POST without an entity sends
            // an empty body with no content type.
            if (req.getMethod() == HttpMethod.POST) {
                MediaType type = entity == null || entity.getContentType() == null
                        ? null : MediaType.parse(entity.getContentType().toString());
                // The entity's stream is read fully into memory here, which also closes it.
                byte[] bytes = entity == null ? new byte[0] : new ByteArrayDeserializer().deserialize(entity.getContent());
                body = RequestBody.create(type, bytes);
            }
            // OkHttp requires a body for POST and none for GET, which the branch above ensures.
            rb.method(req.getMethod().name(), body);
            okhttp3.Call c = okHttp.newCall(rb.build());
            // Stored before execute, so cancel can reach the call while it is in flight.
            call = c;
            // Try-with-resources closes the response once its body has been copied, so the
            // returned response holds only in-memory data.
            try (Response r = c.execute()) {
                List<HttpHeader> headers = new ArrayList<>();
                // Header lines are copied in order, one HttpHeader per line.
                for (int i = 0; i < r.headers().size(); i++) {
                    headers.add(new HttpHeader(r.headers().name(i), r.headers().value(i)));
                }
                ResponseBody rbody = r.body();
                // A missing body becomes empty bytes with no content type.
                byte[] bytes = rbody == null ? new byte[0] : rbody.bytes();
                MediaType type = rbody == null ? null : rbody.contentType();
                return new HttpRpcResponse(req, r.code(), r.message(), Collections.unmodifiableList(headers),
                        HttpBody.newInstance(type == null ? null : MimeType.parse(type.toString()), bytes));
            }
        }

        /**
         * One step of the interceptor pipeline: index says which interceptor runs next, and
         * current is the request this step received.
         */
        private final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
            private final int index;
            private final HttpRpcRequest current;

            Chain(int index, HttpRpcRequest current) {
                this.index = index;
                this.current = current;
            }

            @Override
            public HttpRpcRequest getRequest() {
                return current;
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest req) throws IOException {
                // Example with two interceptors: Chain(0) calls interceptor 0 with Chain(1), which
                // calls interceptor 1 with Chain(2), whose proceed sends. An interceptor that
                // never calls proceed ends the chain with its own response.
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new Chain(index + 1, req));
                }
                return send(req);
            }
        }
    }

    public static class Builder {
        /**
         * Either a new OkHttp builder or one derived from an existing client, so a derived client
         * keeps that client's OkHttp settings.
         */
        private final OkHttpClient.Builder okHttp;
        private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();
        private String userAgent;

        public Builder() {
            okHttp = new OkHttpClient.Builder();
        }

        Builder(HttpRpcClient client) {
            okHttp = client.okHttp.newBuilder();
            interceptors.addAll(client.interceptors);
            userAgent = client.userAgent;
        }

        /** Adds an interceptor after those already added; null adds none. */
        @SuppressWarnings("unchecked")
        public Builder addInterceptor(RpcInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** Trusts the servers this trust manager accepts; null keeps the trust as it is. */
        public Builder setSslConfig(X509TrustManager trustManager) {
            if (trustManager != null) {
                try {
                    // A TLS context whose only trust manager is the given one; the null arguments
                    // keep the platform defaults for key managers and randomness.
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, new TrustManager[]{trustManager}, null);
                    okHttp.sslSocketFactory(context.getSocketFactory(), trustManager);
                } catch (GeneralSecurityException e) {
                    // A missing TLS implementation or a failed init becomes an unchecked error
                    // when this setter is called.
                    throw new IllegalStateException(e);
                }
            }
            return this;
        }

        /** Resolves host names with this; null keeps the resolver as it is. */
        public Builder setDnsConfig(Dns dns) {
            if (dns != null) {
                okHttp.dns(dns);
            }
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            // null means this client adds no User-Agent of its own.
            this.userAgent = userAgent;
            return this;
        }

        /** Connect, read and write timeout, in milliseconds. */
        public Builder setTimeout(long millis) {
            // One value sets all three. For example, 10000 gives 10 s to connect, 10 s per read
            // and 10 s per write.
            okHttp.connectTimeout(millis, TimeUnit.MILLISECONDS)
                    .readTimeout(millis, TimeUnit.MILLISECONDS)
                    .writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public HttpRpcClient build() {
            // Builder state is copied into the client, so the builder can be reused or changed
            // afterward.
            return new HttpRpcClient(this);
        }
    }
}
