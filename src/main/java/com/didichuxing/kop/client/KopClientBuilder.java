/*
 * Gathers a KOP client's settings through setters that each store one value and return this
 * builder, so calls chain in one expression. build() then hands the whole builder to KopClient's
 * constructor, and the fields are public or package-visible so they can be read directly. Nothing
 * is checked here. An unset field keeps its Java default: null, or 0 for the timeout. The one
 * exception is protocol, which starts as "https".
 */
package com.didichuxing.kop.client;

import android.content.Context;

import com.didi.ph.foundation.net.provider.ExtrasSource;
import com.didichuxing.kop.KopClient;

/**
 * Collects how a KOP client sends: scheme of a base URL without one, token and header providers,
 * timeout, HTTP method and content type of requests with a body, and the defaults of the request
 * (path, extras, scheme, query, fragment, body) it was configured with.
 */
public class KopClientBuilder {
    /**
     * Package-visible and fixed at construction; no setter replaces it.
     */
    final Context context;
    public String protocol = "https";
    public BaseTokenProvider tokenProvider;
    public BaseHeaderProvider headerProvider;
    /**
     * Stays 0 unless timeout is called.
     */
    public long timeoutMillis;
    public String method;
    public String path;
    public ExtrasSource extras;
    public String scheme;
    public String query;
    public String fragment;
    public String body;
    public String contentType;

    public KopClientBuilder(Context context) {
        this.context = context;
    }

    public KopClientBuilder protocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public KopClientBuilder tokenProvider(BaseTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public KopClientBuilder headerProvider(BaseHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    public KopClientBuilder timeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public KopClientBuilder method(String method) {
        this.method = method;
        return this;
    }

    public KopClientBuilder path(String path) {
        this.path = path;
        return this;
    }

    public KopClientBuilder extras(ExtrasSource extras) {
        this.extras = extras;
        return this;
    }

    public KopClientBuilder scheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public KopClientBuilder query(String query) {
        this.query = query;
        return this;
    }

    public KopClientBuilder fragment(String fragment) {
        this.fragment = fragment;
        return this;
    }

    public KopClientBuilder body(String body) {
        this.body = body;
        return this;
    }

    public KopClientBuilder contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Each call constructs a new KopClient from this same builder.
     */
    public KopClient build() {
        return new KopClient(this);
    }
}
