/*
 * A plain mutable settings object; every field is public and can be left null.
 */
package com.didi.payment.base.net;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.util.Map;

import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;

/** What the wallet's HTTP client is built with; a null part keeps the client's default. */
public class NetworkConfig {
    /**
     * Declared with the raw RpcInterceptor type, so no request or response types are fixed here.
     */
    public RpcInterceptor interceptor;
    public X509TrustManager sslConfig;
    /**
     * Dns is OkHttp's host-name resolver interface.
     */
    public Dns dnsConfig;
    public String userAgent;
    /** Headers sent with every request. */
    public Map<String, String> headers;
}
