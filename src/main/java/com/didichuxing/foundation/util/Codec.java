/*
 * Two-way conversion between a value and an HTTP entity; either direction may throw IOException.
 */
package com.didichuxing.foundation.util;

import com.didichuxing.foundation.net.http.HttpEntity;

import java.io.IOException;

/**
 * Turns a request body value into an HTTP entity and back.
 */
public interface Codec<T> {

    HttpEntity encode(T value) throws IOException;

    T decode(HttpEntity entity) throws IOException;
}
