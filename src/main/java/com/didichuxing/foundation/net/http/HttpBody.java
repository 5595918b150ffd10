/*
 * newInstance makes an entity over a byte array. getContent opens a new stream on every call, so
 * the body can be read more than once. The length is always the array's length and never -1.
 */
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A body held in memory.
 */
public abstract class HttpBody implements HttpEntity {

    public static HttpBody newInstance(final MimeType type, final byte[] content) {
        return new HttpBody() {
            @Override
            public MimeType getContentType() {
                return type;
            }

            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(content);
            }

            @Override
            public long getContentLength() {
                return content.length;
            }
        };
    }
}
