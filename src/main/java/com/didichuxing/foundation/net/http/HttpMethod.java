/*
 * The two methods the client sends; only POST carries a body.
 */
package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET,
    POST
}
