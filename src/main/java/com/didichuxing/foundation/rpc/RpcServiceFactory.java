/*
 * newRpcService picks the HTTP client for the base URL's scheme, applies the interface-level
 * Interception and Timeout, and returns a dynamic proxy of the interface. Each proxied call goes
 * through call, which turns the parameter annotations into query, header and body parts, chooses
 * how to encode the body, builds a per-method client when needed, and enqueues the request. Reply
 * then decodes the response with the chosen Deserializer and passes the result or the failure to
 * the RpcService.Callback argument, on the main thread unless TargetThread asks otherwise. The
 * static helpers let a method annotation take precedence over the interface one, flatten values
 * into name-value maps, and build the annotated classes by reflection.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpEntityCodec;
import com.didichuxing.foundation.net.rpc.http.HttpFormCodec;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz.FormBody;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.HeaderParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Gives the RPC client of a URL scheme, and builds API interfaces: each call of an interface
 * method is one HTTP request to the base URL plus the paths of the interface and the method, with
 * the annotated parameters, whose decoded reply goes to the callback argument.
 */
public class RpcServiceFactory {

    /**
     * A single Handler on the main looper, shared by every Reply, for main-thread delivery.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Passed to newRpcClient of whichever client factory getRpcClient picks.
     */
    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    /**
     * The client of the scheme from the factories the SPI table registers; http and https have
     * HttpRpcClientFactory's when the table names none.
     */
    public RpcClient<?, ?> getRpcClient(String scheme) {
        // The first registered factory that lists the scheme wins, so an SPI registration for http
        // or https takes precedence over the built-in fallback below; each call creates a new
        // client.
        for (RpcClientFactory factory : ServiceLoader.load(RpcClientFactory.class)) {
            if (factory.getSchemes().contains(scheme)) {
                return factory.newRpcClient(context);
            }
        }
        HttpRpcClientFactory http = new HttpRpcClientFactory();
        // A scheme that neither the table nor HttpRpcClientFactory knows gives null.
        return http.getSchemes().contains(scheme) ? http.newRpcClient(context) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        // HttpUrl.parse returns null for a base URL it cannot parse, and the code then asks for
        // the http client.
        HttpUrl url = HttpUrl.parse(baseUrl);
        // The scheme's client must be an HttpRpcClient, or this cast throws ClassCastException.
        HttpRpcClient.Builder builder = ((HttpRpcClient) getRpcClient(url == null ? "http" : url.scheme())).newBuilder();
        // Interface-level interceptors and timeout go into the shared client that every method of
        // the service uses.
        Interception interception = service.getAnnotation(Interception.class);
        if (interception != null) {
            for (Class<? extends RpcInterceptor> type : interception.value()) {
                builder.addInterceptor(newInstance(type));
            }
        }
        Timeout timeout = service.getAnnotation(Timeout.class);
        if (timeout != null) {
            builder.setTimeout(timeout.value());
        }
        HttpRpcClient client = builder.build();
        Path prefix = service.getAnnotation(Path.class);
        String base = baseUrl.replaceAll("/+$", "") + (prefix == null ? "" : prefix.value());
        InvocationHandler handler = (proxy, method, args) -> {
            // toString, hashCode and equals are answered by this factory instance, not sent as
            // requests.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // args is null for a method with no parameters; an empty array keeps the loop in call
            // free of null checks.
            return call(client, base, service, method, args == null ? new Object[0] : args);
        };
        // The proxy implements only the service interface and uses that interface's class loader.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /**
     * Runs on every proxied call and builds a fresh request each time; the only thing shared
     * between calls is the client.
     */
    private static Object call(HttpRpcClient client, String base, Class<?> service, Method method, Object[] args)
            throws Exception {
        Path path = method.getAnnotation(Path.class);
        // HttpUrl.get throws IllegalArgumentException when base plus the method path is not a
        // valid URL.
        HttpUrl.Builder url = HttpUrl.get(base + (path == null ? "" : path.value())).newBuilder();
        HttpRpcRequest.Builder request = new HttpRpcRequest.Builder();
        // Named BodyParameter values, kept in declaration order; a later parameter with the same
        // name replaces the earlier one.
        Map<String, Object> fields = new LinkedHashMap<>();
        Object body = null;
        boolean hasBody = false;
        RpcService.Callback<Object> callback = null;
        Type resultType = Object.class;
        // Replies go to the main thread unless a parameter carries TargetThread; with several, the
        // last one wins.
        ThreadType thread = ThreadType.MAIN;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            // One argument may carry several annotations, and each of them is applied.
            for (Annotation a : annotations[i]) {
                if (a instanceof QueryParameter) {
                    // entries either puts the argument under the annotation's name or, for an
                    // empty name, spreads a Map or object into several parameters; null values
                    // produce no parameter.
                    for (Map.Entry<String, Object> e : entries(((QueryParameter) a).value(), args[i]).entrySet()) {
                        url.addQueryParameter(e.getKey(), text(e.getValue()));
                    }
                } else if (a instanceof HeaderParameter) {
                    for (Map.Entry<String, Object> e : entries(((HeaderParameter) a).value(), args[i]).entrySet()) {
                        request.addHeader(e.getKey(), text(e.getValue()));
                    }
                } else if (a instanceof BodyParameter) {
                    hasBody = true;
                    String name = ((BodyParameter) a).value();
                    // An empty name marks the argument as the whole body; a non-empty name makes
                    // it one field of the body.
                    if (name.isEmpty()) {
                        body = args[i];
                    } else {
                        fields.put(name, args[i]);
                    }
                } else if (a instanceof TargetThread) {
                    thread = ((TargetThread) a).value();
                }
            }
            // The callback is found by its runtime type, not by an annotation; if there are
            // several, the last one is used, and with none, Reply delivers nothing.
            if (args[i] instanceof RpcService.Callback) {
                callback = (RpcService.Callback<Object>) args[i];
                Type type = method.getGenericParameterTypes()[i];
                if (type instanceof ParameterizedType) {
                    // For Callback<User> the result type becomes User; a raw Callback keeps
                    // Object.
                    resultType = ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        // Without any BodyParameter no HTTP method is set here, so the builder's default is kept.
        if (hasBody) {
            // A null or missing whole-body argument leaves only the named fields as the body.
            if (body == null) {
                body = fields;
            } else if (!fields.isEmpty()) {
                // Merging: body {a=1} with field b=2 gives {a=1, b=2}; a named field replaces a
                // body entry with the same key.
                Map<String, Object> all = entries("", body);
                all.putAll(fields);
                body = all;
            }
            Serialization serialization = annotation(method, service, Serialization.class);
            // Serialization and ContentType are looked up on the method first and then on the
            // interface.
            Serializer<Object> serializer = serialization == null ? null : newInstance(serialization.value());
            ContentType contentType = annotation(method, service, ContentType.class);
            // An HttpEntity body is sent as given and skips serialization and form encoding.
            if (body instanceof HttpEntity) {
                request.setMethod(com.didichuxing.foundation.net.http.HttpMethod.POST, new HttpEntityCodec().encode((HttpEntity) body));
            } else if (serializer == null || method.getAnnotation(FormBody.class) != null) {
                request.setMethod(com.didichuxing.foundation.net.http.HttpMethod.POST,
                        new HttpFormCodec(serializer).encode(entries("", body)));
            } else {
                // Serialized bodies default to JSON in UTF-8 unless ContentType gives another
                // type.
                String type = contentType == null ? "application/json; charset=utf-8" : contentType.value();
                request.setMethod(com.didichuxing.foundation.net.http.HttpMethod.POST,
                        HttpBody.newInstance(MimeType.parse(type), serializer.serialize(body)));
            }
        }
        request.setUrl(url.build().toString());
        Interception interception = method.getAnnotation(Interception.class);
        Timeout timeout = method.getAnnotation(Timeout.class);
        HttpRpcClient methodClient = client;
        // Only methods with their own Interception or Timeout get a derived client, built from the
        // shared one on every call; other methods reuse the shared client.
        if (interception != null || timeout != null) {
            HttpRpcClient.Builder b = client.newBuilder();
            if (interception != null) {
                for (Class<? extends RpcInterceptor> type : interception.value()) {
                    b.addInterceptor(newInstance(type));
                }
            }
            if (timeout != null) {
                b.setTimeout(timeout.value());
            }
            methodClient = b.build();
        }
        // Deserialization also falls back from the method to the interface; without it, Gson
        // decodes the reply into resultType.
        Deserialization deserialization = annotation(method, service, Deserialization.class);
        Deserializer<?> deserializer = deserialization == null
                ? new GsonDeserializer<>(resultType) : newDeserializer(deserialization.value(), resultType);
        Rpc<HttpRpcRequest, HttpRpcResponse> rpc = methodClient.newRpc(request.build());
        // The request always runs asynchronously; this proxy never calls execute.
        rpc.enqueue(new Reply(callback, deserializer, thread));
        // Non-void methods get the Rpc back so they can cancel it, so their declared return type
        // must accept an Rpc or the proxy throws ClassCastException.
        return method.getReturnType() == void.class ? null : rpc;
    }

    /** Hands the decoded reply, or the failure, to the callback on its thread. */
    private static final class Reply implements Rpc.Callback {
        /**
         * May be null when the method had no Callback parameter, and deliver then drops
         * everything.
         */
        private final RpcService.Callback<Object> callback;
        private final Deserializer<?> deserializer;
        private final ThreadType thread;

        Reply(RpcService.Callback<Object> callback, Deserializer<?> deserializer, ThreadType thread) {
            this.callback = callback;
            this.deserializer = deserializer;
            this.thread = thread;
        }

        @Override
        public void onSuccess(Object response) {
            // Only HttpRpcClient responses arrive here, so the cast matches what the client
            // produces.
            HttpRpcResponse r = (HttpRpcResponse) response;
            Object result;
            try {
                result = deserializer.deserialize(r.getEntity().getContent());
            } catch (IOException e) {
                onFailure(r.getRequest(), e);
                return;
            } catch (RuntimeException e) {
                onFailure(r.getRequest(), new IOException(e));
                return;
            }
            deliver(() -> callback.onSuccess(result));
        }

        @Override
        public void onFailure(Object request, IOException e) {
            // The request argument is ignored; only the exception reaches the caller's callback.
            deliver(() -> callback.onFailure(e));
        }

        private void deliver(Runnable r) {
            if (callback == null) {
                return;
            }
            if (thread == ThreadType.MAIN) {
                // With MAIN the callback runs later on the main looper; otherwise it runs at once
                // on the thread the Rpc reports on.
                MAIN.post(r);
            } else {
                r.run();
            }
        }
    }

    /**
     * A method-level annotation overrides the interface-level one of the same type.
     */
    private static <A extends Annotation> A annotation(Method method, Class<?> service, Class<A> type) {
        A a = method.getAnnotation(type);
        return a != null ? a : service.getAnnotation(type);
    }

    /** A map's entries, or an object's fields as Gson writes them; a name puts the value under it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> entries(String name, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        // A non-empty name wraps the whole value as a single entry, for example ("id", 5) gives
        // {id=5}.
        if (!name.isEmpty()) {
            out.put(name, value);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Map keys are converted to strings with String.valueOf, so a key of 7 becomes
                // "7".
                out.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value != null) {
            // An object without a name must serialize to a JSON object; a bare String or number
            // makes getAsJsonObject throw IllegalStateException. The values stay JsonElements,
            // which text unwraps.
            for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(value).getAsJsonObject().entrySet()) {
                // JSON nulls become Java null so that the removal below drops them too.
                out.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue());
            }
        }
        // Null values are removed, so a null query, header or field argument leaves that name out
        // of the request altogether.
        out.values().removeIf(v -> v == null);
        return out;
    }

    private static String text(Object value) {
        if (value instanceof JsonPrimitive) {
            // Unwraps primitives produced by entries, so JsonPrimitive "a" becomes a rather than
            // the quoted "\"a\"" that toJson would give.
            return ((JsonPrimitive) value).getAsString();
        }
        // Nested maps, lists or objects are sent as their JSON text.
        return value instanceof String || value instanceof Number || value instanceof Boolean
                ? String.valueOf(value) : new Gson().toJson(value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
            // Lets classes with a private no-argument constructor be used as interceptors,
            // serializers or deserializers.
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including a constructor that throws, becomes
            // IllegalArgumentException naming the class.
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }

    private static Deserializer<?> newDeserializer(Class<? extends Deserializer> type, Type resultType) {
        try {
            // A public constructor that takes a Type is preferred, so the deserializer knows the
            // target result type; otherwise the no-argument constructor is used.
            return type.getConstructor(Type.class).newInstance(resultType);
        } catch (NoSuchMethodException e) {
            return newInstance(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }
}
