package com.didi.mait.sdk.http;

/**
 * The envelope of the bundle server's JSON replies; the payload is under "data".
 */
public class HttpResult<T> {
    public T data;
}
