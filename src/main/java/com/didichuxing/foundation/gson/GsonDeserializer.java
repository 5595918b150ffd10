/*
 * Reads the whole stream as UTF-8 text, then parses it with Gson into the type given at
 * construction, such as a TypeToken's type for a generic reply.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads a JSON reply into the given type; a reply that is not that JSON is an IOException.
 */
public class GsonDeserializer<T> implements Deserializer<T> {

    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        String json = new StringDeserializer().deserialize(in);
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            // Wrapping parse errors as IOException lets callers handle bad JSON on the same path
            // as network failures. Empty text gives null, not an error.
            throw new IOException("reply is not " + type.getTypeName() + ": " + e.getMessage(), e);
        }
    }
}
