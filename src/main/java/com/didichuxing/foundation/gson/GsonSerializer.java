/*
 * Uses a new Gson with default settings on every call and encodes the JSON text as UTF-8 bytes.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.Serializer;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Writes a value as JSON.
 */
public class GsonSerializer<T> implements Serializer<T> {

    @Override
    public byte[] serialize(T value) {
        return new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }
}
