/*
 * One immutable name and value pair. The client keeps one pair per response header line, so
 * repeated names stay separate.
 */
package com.didichuxing.foundation.net.http;

public final class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
