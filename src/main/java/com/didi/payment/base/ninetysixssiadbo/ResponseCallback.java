/*
 * Single-method callback passed to RequestService calls to receive a Response.
 */
package com.didi.payment.base.ninetysixssiadbo;

public interface ResponseCallback {
    void onResponse(Response text);
}
