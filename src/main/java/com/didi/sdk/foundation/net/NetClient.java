/*
 * Sends requests through a single lazily created HttpRpcClient. Each public send overload resolves
 * the decode type from its callback's class and wraps the callback in a Delivery. The private send
 * builds and enqueues the HTTP request and turns the raw reply into a success or a failure.
 * Delivery then runs the callback inline or posts it to the main thread. The Rpc that send returns
 * is the handle that cancel takes.
 */
package com.didi.sdk.foundation.net;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpFormCodec;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Sends the app's requests to the driver server: the parameters as a form POST to the base URL
 * (the request environment's when the request names none) plus the path, tagged with the request
 * for the interceptors, and the reply, decoded into the callback's type, to the callback on the
 * request's thread. A reply is a success whatever its errno; no reply, an HTTP error status or a
 * reply that does not decode is a failure.
 */
public final class NetClient {

    /**
     * One shared instance, so all requests use the same lazily created client.
     */
    private static final NetClient INSTANCE = new NetClient();
    /**
     * Posts callbacks to the main thread for requests that do not ask for the worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile HttpRpcClient client;

    private NetClient() {
    }

    public static NetClient getInstance() {
        return INSTANCE;
    }

    /** Returns a handle for {@link #cancel}. */
    public Object send(NetRequest request, NetCallback<?> callback) {
        // A null callback decodes as BaseNetResponse; Delivery then drops the outcome because it
        // has no callback.
        Type type = callback == null ? BaseNetResponse.class : TypeResolver.resolveType(callback.getClass(), NetCallback.class);
        return send(request, type, new Delivery() {
            @Override
            @SuppressWarnings("unchecked")
            void success(Object response) {
                ((NetCallback<Object>) callback).onSuccess(request.path, response);
            }

            @Override
            void failure(BaseNetResponse error) {
                callback.onFailure(request.path, error);
            }
        }.on(callback, request.threadType));
    }

    public Object send(NetRequest request, NetRequestCallback<?> callback) {
        Type type = callback == null ? BaseNetResponse.class : TypeResolver.resolveType(callback.getClass(), NetRequestCallback.class);
        return send(request, type, new Delivery() {
            @Override
            @SuppressWarnings("unchecked")
            void success(Object response) {
                ((NetRequestCallback<Object>) callback).onReceiveResponse(request.path, response);
            }

            @Override
            void failure(BaseNetResponse error) {
                callback.onReceiveError(request.path, error);
            }
        }.on(callback, request.threadType));
    }

    /** Stops a request; its callback is not called. */
    public void cancel(Object handle) {
        // A null handle, from a request that failed while being built, is ignored here.
        if (handle instanceof Rpc) {
            ((Rpc<?, ?>) handle).cancel();
        }
    }

    private Object send(NetRequest request, Type type, Delivery delivery) {
        // Trailing slashes of the base and leading slashes of the path are stripped and one slash
        // is put between them. For example, base "host/api//" and path "/dMessageBox/index" give
        // "host/api/dMessageBox/index". With no base URL at all, the URL is just the path without
        // its leading slashes.
        String baseUrl = request.baseUrl != null ? request.baseUrl : RequestEnvService.getInstance().getBaseUrl();
        String base = baseUrl == null ? "" : baseUrl.replaceAll("/+$", "") + "/";
        HttpRpcRequest http;
        try {
            http = new HttpRpcRequest.Builder()
                    .setMethod(HttpMethod.POST, new HttpFormCodec().encode(request.params))
                    .setUrl(base + request.path.replaceAll("^/+", ""))
                    .setTag(request)
                    .build();
        } catch (IOException e) {
            // This failure is reported before send returns. For a WORKER request, the callback
            // therefore runs on the caller's thread.
            delivery.fail(e.toString());
            return null;
        }
        Rpc<HttpRpcRequest, HttpRpcResponse> rpc = client().newRpc(http);
        // A callback whose T resolves to plain Object is decoded as BaseNetResponse.
        final Type target = type == Object.class ? BaseNetResponse.class : type;
        rpc.enqueue(new Rpc.Callback() {
            @Override
            public void onSuccess(Object response) {
                HttpRpcResponse r = (HttpRpcResponse) response;
                Object body;
                try {
                    // A String target receives the body text unparsed; any other type is parsed
                    // from JSON by Gson.
                    String text = new StringDeserializer().deserialize(r.getEntity().getContent());
                    body = target == String.class ? text : new Gson().fromJson(text, target);
                } catch (IOException | JsonParseException e) {
                    delivery.fail(e.toString());
                    return;
                }
                delivery.succeed(body);
            }

            @Override
            public void onFailure(Object req, IOException e) {
                // A request stopped through cancel fails with the message "Canceled"; that failure
                // is not reported, so a cancelled request calls neither callback method.
                if (!"Canceled".equals(e.getMessage())) {
                    delivery.fail(e.toString());
                }
            }
        });
        return rpc;
    }

    private HttpRpcClient client() {
        // Created on first use from the factory's "https" client, then kept for every later
        // request.
        if (client == null) {
            client = (HttpRpcClient) new RpcServiceFactory(null).getRpcClient("https");
        }
        return client;
    }

    /** Calls the callback on the asked thread: the main thread, or the worker that got the reply. */
    private abstract static class Delivery {
        private Object callback;
        private ThreadType thread;

        Delivery on(Object callback, ThreadType thread) {
            this.callback = callback;
            this.thread = thread;
            return this;
        }

        abstract void success(Object response);

        abstract void failure(BaseNetResponse error);

        void succeed(Object response) {
            run(() -> success(response));
        }

        void fail(String message) {
            fail(BaseNetResponse.ERRNO_NET, message);
        }

        void fail(int errno, String message) {
            BaseNetResponse error = new BaseNetResponse();
            error.errno = errno;
            error.errmsg = message;
            run(() -> failure(error));
        }

        /**
         * Without a callback, the outcome is dropped.
         */
        private void run(Runnable r) {
            if (callback == null) {
                return;
            }
            // WORKER runs the callback on the thread that finished the request. Every other thread
            // type is posted to the main thread.
            if (thread == ThreadType.WORKER) {
                r.run();
            } else {
                MAIN.post(r);
            }
        }
    }
}
