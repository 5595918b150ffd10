/*
 * Holds three optional settings behind setters that return this object, so they can be chained.
 * Each getter returns exactly what was last set, or null when nothing was.
 */
package com.didichuxing.kop.request.option;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * The options a KOP request is sent with: the SSL socket factory of its connections, the common
 * parameter every request carries, and, by request path, the parameters sent encrypted.
 */
public class RequestOptions {
    private SSLSocketFactory sslConfig;
    /**
     * A single key-value pair, not a map, so there is one common parameter at most.
     */
    private Map.Entry<String, String> commonParam;
    /**
     * Stored by reference, so later changes to the caller's map show through here.
     */
    private Map<String, List<String>> allowedParams;

    public SSLSocketFactory getSslConfig() {
        return sslConfig;
    }

    public RequestOptions setSslConfig(SSLSocketFactory sslConfig) {
        this.sslConfig = sslConfig;
        return this;
    }

    public Map.Entry<String, String> getCommonParam() {
        return commonParam;
    }

    public RequestOptions setCommonParam(Map.Entry<String, String> commonParam) {
        this.commonParam = commonParam;
        return this;
    }

    public Map<String, List<String>> getAllowedParams() {
        return allowedParams;
    }

    public RequestOptions setAllowedParams(Map<String, List<String>> allowedParams) {
        this.allowedParams = allowedParams;
        return this;
    }
}
