/*
 * A server reply that carries a typed data payload next to the common error fields.
 */
package com.garmetro.finance.hebe.net.response;

public class HebeUnifyResponse<T> extends HebeBaseResponse {
    public T data;
}
