/*
 * Wraps a media type string, trimmed, without parsing its parts. parse maps null to null, and
 * toString returns the text for use in headers.
 */
package com.didichuxing.foundation.net;

/**
 * A media type such as "application/json; charset=utf-8".
 */
public final class MimeType {

    public static final MimeType BINARY = new MimeType("application/octet-stream");

    private final String value;

    private MimeType(String value) {
        this.value = value;
    }

    public static MimeType parse(String value) {
        return value == null ? null : new MimeType(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }
}
