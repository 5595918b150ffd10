/*
 * Carries one reply together with the request that produced it, its status code, reason phrase,
 * headers and body, all fixed at construction by code in this package; isSuccessful holds the only
 * logic.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;

import java.util.List;

/**
 * A reply of any status, with its body read in full.
 */
public class HttpRpcResponse {

    private final HttpRpcRequest request;
    private final int status;
    private final String reason;
    private final List<HttpHeader> headers;
    private final HttpEntity entity;

    HttpRpcResponse(HttpRpcRequest request, int status, String reason, List<HttpHeader> headers, HttpEntity entity) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    /**
     * Counts the whole 2xx range as success: a status of 204 gives true, while 199 and 300 give
     * false.
     */
    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }
}
