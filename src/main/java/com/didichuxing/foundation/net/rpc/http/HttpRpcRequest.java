/*
 * Holds an immutable HTTP request and the builder that makes it. The builder collects the URL, the
 * method together with its body, the headers and a tag; build checks the URL and passes the
 * builder to the package-private constructor, which copies the headers into a read-only list.
 * newBuilder runs the other way, seeding a fresh builder from an existing request so that a copy
 * can be changed without touching the original.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpRpcRequest {

    private final String url;
    private final HttpMethod method;
    private final HttpEntity entity;
    private final List<HttpHeader> headers;
    private final Object tag;

    HttpRpcRequest(Builder b) {
        url = b.url;
        method = b.method;
        entity = b.entity;
        // Copied before wrapping, so headers added to the builder after build do not appear in
        // this request.
        headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        tag = b.tag;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /** The value of the first header of that name (any case), or null. */
    public String getHeader(String name) {
        // Scans in insertion order, so when two headers share a name the earlier one wins; a null
        // name matches nothing, since equalsIgnoreCase returns false for null.
        for (HttpHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    public Object getTag() {
        return tag;
    }

    /** A builder holding this request, for an interceptor to change it. */
    public Builder newBuilder() {
        Builder b = new Builder().setUrl(url).setMethod(method, entity).setTag(tag);
        // Headers go straight into the builder's own list rather than through addHeader, keeping
        // the existing HttpHeader objects and their order.
        b.headers.addAll(headers);
        return b;
    }

    public static class Builder {
        private String url;
        /**
         * Defaults to GET with no body, so a builder given only a URL builds a GET request.
         */
        private HttpMethod method = HttpMethod.GET;
        private HttpEntity entity;
        private final List<HttpHeader> headers = new ArrayList<>();
        private Object tag;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder get(String url) {
            return setUrl(url).setMethod(HttpMethod.GET, null);
        }

        public Builder post(String url, HttpEntity entity) {
            return setUrl(url).setMethod(HttpMethod.POST, entity);
        }

        /**
         * Method and body are set together, so calling get after post clears the body that post
         * set.
         */
        public Builder setMethod(HttpMethod method, HttpEntity entity) {
            this.method = method;
            this.entity = entity;
            return this;
        }

        /** Replaces the headers. */
        public Builder setHeaders(Iterable<HttpHeader> headers) {
            // Cleared first, so passing null leaves the builder with no headers at all.
            this.headers.clear();
            if (headers != null) {
                for (HttpHeader h : headers) {
                    this.headers.add(h);
                }
            }
            return this;
        }

        /**
         * Appends even when a header of this name already exists; getHeader then still returns the
         * earlier value.
         */
        public Builder addHeader(String name, String value) {
            headers.add(new HttpHeader(name, value));
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HttpRpcRequest build() {
            // This is the only check: a missing URL throws, while a null method or an empty URL
            // still builds.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRpcRequest(this);
        }
    }
}
