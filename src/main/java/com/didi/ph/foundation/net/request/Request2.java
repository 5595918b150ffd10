/*
 * Request2 holds the settings of one network call: the URI parts, method, body, content type,
 * headers and timeout, plus the request options and the provider objects for token, client info,
 * location, base headers, extras and callback transforming. Callers fill a RequestBuilder2 through
 * chained setters and then call build(). build() hands the builder to a private constructor, which
 * assigns every builder field to the matching Request2 field. Request2 has only getters, so its
 * fields cannot be reassigned after it is built. Objects it references, such as the headers map,
 * are still shared with whoever passed them in.
 */
package com.didi.ph.foundation.net.request;

import com.didi.ph.foundation.net.provider.CallbackTransformer;
import com.didi.ph.foundation.net.provider.ClientInfo;
import com.didi.ph.foundation.net.provider.ExtrasSource;
import com.didi.ph.foundation.net.provider.HeaderSource;
import com.didi.ph.foundation.net.provider.Location2;
import com.didi.ph.foundation.net.provider.TokenSource;
import com.didichuxing.kop.request.option.RequestOptions;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class Request2 {

    private TokenSource token;

    private CallbackTransformer transformer;

    private HeaderSource headerSource;

    private ExtrasSource extras;

    /**
     * Named params, but it holds the ClientInfo provider, which supplies the app version code, a
     * timestamp and a device id; only setParams on the builder sets it.
     */
    private ClientInfo params;

    private Location2 location;

    private String method;

    private String path;

    private String host;

    private String scheme;

    private String query;

    private String fragment;

    private String body;

    /**
     * Stays 0 when setTimeoutMillis is never called, because long fields default to 0; no range
     * check here rejects zero or negative values.
     */
    private long timeoutMillis;

    private RequestOptions options;

    private String contentType;

    /**
     * Held by reference: getHeaders returns the same map object that was passed to setHeaders, so
     * changes made to that map after build are visible here; it is null when never set.
     */
    private Map<String, List<String>> headers;

    /**
     * Only reachable from RequestBuilder2.build(). It reads the builder's private fields directly,
     * which the nesting allows, and applies no defaults, so every object or String field left
     * unset stays null.
     */
    private Request2(RequestBuilder2 builder) {
        this.headerSource = builder.headerSource;
        this.extras = builder.extras;
        this.params = builder.params;
        this.location = builder.location;
        this.method = builder.method;
        this.path = builder.path;
        this.host = builder.host;
        this.scheme = builder.scheme;
        this.query = builder.query;
        this.fragment = builder.fragment;
        this.body = builder.body;
        this.timeoutMillis = builder.timeoutMillis;
        this.contentType = builder.contentType;
        this.headers = builder.headers;
        this.transformer = builder.transformer;
        this.token = builder.token;
        this.options = builder.options;
    }

    public TokenSource getToken() {
        return token;
    }

    public CallbackTransformer getTransformer() {
        return transformer;
    }

    public HeaderSource getHeaderSource() {
        return headerSource;
    }

    public ExtrasSource getExtras() {
        return extras;
    }

    public ClientInfo getParams() {
        return params;
    }

    public Location2 getLocation() {
        return location;
    }

    public RequestOptions getOptions() {
        return options;
    }

    /** The options' SSL socket factory, common parameter and encrypted parameters; null without options. */
    public SSLSocketFactory getSslConfig() {
        return options == null ? null : options.getSslConfig();
    }

    public Map.Entry<String, String> getCommonParam() {
        return options == null ? null : options.getCommonParam();
    }

    public Map<String, List<String>> getAllowedParams() {
        return options == null ? null : options.getAllowedParams();
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getQuery() {
        return query;
    }

    public String getFragment() {
        return fragment;
    }

    public String getBody() {
        return body;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * Setters do no validation and accept null. Each call overwrites the earlier value, so the
     * last call for a field wins, and each returns this for chaining.
     */
    public static class RequestBuilder2 {
        private TokenSource token;

        private CallbackTransformer transformer;

        private HeaderSource headerSource;

        private ExtrasSource extras;

        private ClientInfo params;

        private Location2 location;

        private String method;

        private String path;

        private String host;

        private String scheme;

        private String query;

        private String fragment;

        private String body;

        private long timeoutMillis;

        private RequestOptions options;

        private String contentType;

        private Map<String, List<String>> headers;

        /**
         * Keeps the TokenSource object itself; no token string is read here or in build().
         */
        public RequestBuilder2 setToken(TokenSource token) {
            this.token = token;
            return this;
        }

        public RequestBuilder2 setTransformer(CallbackTransformer transformer) {
            this.transformer = transformer;
            return this;
        }

        public RequestBuilder2 setHeaderSource(HeaderSource headerSource) {
            this.headerSource = headerSource;
            return this;
        }

        public RequestBuilder2 setExtras(ExtrasSource extras) {
            this.extras = extras;
            return this;
        }

        public RequestBuilder2 setParams(ClientInfo params) {
            this.params = params;
            return this;
        }

        public RequestBuilder2 setLocation(Location2 location) {
            this.location = location;
            return this;
        }

        public RequestBuilder2 setMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder2 setPath(String path) {
            this.path = path;
            return this;
        }

        public RequestBuilder2 setHost(String host) {
            this.host = host;
            return this;
        }

        public RequestBuilder2 setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public RequestBuilder2 setQuery(String query) {
            this.query = query;
            return this;
        }

        public RequestBuilder2 setFragment(String fragment) {
            this.fragment = fragment;
            return this;
        }

        public RequestBuilder2 setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder2 setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * Leaving options null makes getSslConfig, getCommonParam and getAllowedParams on the
         * built request return null.
         */
        public RequestBuilder2 setOptions(RequestOptions options) {
            this.options = options;
            return this;
        }

        public RequestBuilder2 setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestBuilder2 setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Each call returns a new Request2 from the builder's current values, so one builder can
         * produce several requests. Setters called afterwards do not change requests already
         * built, except through objects they share by reference.
         */
        public Request2 build() {
            return new Request2(this);
        }
    }
}
