/*
 * Describes a body by its media type, a content stream and a length, so codecs and the client can
 * exchange bodies.
 */
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a request or a response.
 */
public interface HttpEntity {

    MimeType getContentType();

    InputStream getContent() throws IOException;

    /** The length in bytes, or -1 when unknown. */
    long getContentLength();
}
