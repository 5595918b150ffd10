/*
 * Immutable description of one request that NetClient sends and attaches as the HTTP request's
 * tag. Interceptors read that tag back to decide whether and how to add parameters. Only Builder
 * creates instances. Its fields are package-private so that NetClient can read them directly.
 */
package com.didi.sdk.foundation.net;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the driver server: a path (such as "dMessageBox/index") on a base URL, with
 * parameters, and the thread its callback runs on.
 */
public class NetRequest {

    final String baseUrl;
    final String path;
    final Map<String, Object> params;
    final ThreadType threadType;
    final String env;
    final boolean needLogin;
    final boolean secret;

    NetRequest(Builder b) {
        baseUrl = b.baseUrl;
        path = b.path;
        // The parameters are copied in insertion order and wrapped read-only, so changes to the
        // builder after build() do not reach this request.
        params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        threadType = b.threadType;
        env = b.env;
        needLogin = b.needLogin;
        secret = b.secret;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** Whether the request carries the driver's sign-in ticket. */
    public boolean isNeedLogin() {
        return needLogin;
    }

    public static class Builder {
        private String baseUrl;
        private String path;
        private final Map<String, Object> params = new LinkedHashMap<>();
        /**
         * Callbacks go to the main thread unless asked otherwise.
         */
        private ThreadType threadType = ThreadType.MAIN;
        private String env;
        private boolean needLogin;
        private boolean secret;

        /** The server's base URL; the request environment's when none is set. */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder addParam(String name, Object value) {
            // Adding a name again replaces its earlier value but keeps its first position in the
            // order.
            params.put(name, value);
            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        /** The server environment the request is meant for. */
        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        /** Whether the request carries the driver's sign-in ticket. */
        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        /** Whether the parameters are to be encrypted. */
        public Builder setSecret(boolean secret) {
            this.secret = secret;
            return this;
        }

        public NetRequest build() {
            // Path is the only required field; a null base URL falls back to the request
            // environment's at send time.
            if (path == null) {
                throw new IllegalStateException("path == null");
            }
            return new NetRequest(this);
        }
    }
}
