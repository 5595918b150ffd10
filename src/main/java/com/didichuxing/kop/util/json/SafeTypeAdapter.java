/*
 * Wraps another Gson TypeAdapter so that a failed read yields null instead of an exception.
 * Writing passes straight to the delegate. Reading tries the delegate, and on any Throwable it
 * consumes tokens from where the reader stopped, so the enclosing parse can go on.
 * SafeTypeAdapterFactory creates one of these for each type Gson asks about.
 */
package com.didichuxing.kop.util.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class SafeTypeAdapter extends TypeAdapter {
    final SafeTypeAdapterFactory factory;
    final TypeAdapter delegate;

    SafeTypeAdapter(SafeTypeAdapterFactory factory, TypeAdapter delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        try {
            Object ret = delegate.read(in);
            return ret;
        } catch (Throwable t) {
            // Errors as well as exceptions are caught here, and the value the delegate could not
            // read is replaced by null in the result.
            skipValue(in);
        }
        return null;
    }

    /**
     * Consumes one token, recursing into names, arrays and objects. Arrays and objects are
     * drained of all their elements or members before the closing token is expected.
     */
    private void skipValue(JsonReader in) throws IOException {
        // Nothing is consumed when hasNext is false, that is, when the next token closes the
        // enclosing array or object or the document has ended.
        if (in.hasNext()) {
            JsonToken peek = in.peek();
            if (peek == JsonToken.STRING) {
                in.nextString();
            } else if (peek == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    // Each element, or each name and value pair, is skipped recursively until the
                    // container reports no more entries, and then the closing token is consumed.
                    skipValue(in);
                }
                in.endArray();
            } else if (peek == JsonToken.BEGIN_OBJECT) {
                in.beginObject();
                while (in.hasNext()) {
                    skipValue(in);
                }
                in.endObject();
            } else if (peek == JsonToken.END_ARRAY) {
                in.endArray();
            } else if (peek == JsonToken.END_OBJECT) {
                in.endObject();
            } else if (peek == JsonToken.NUMBER) {
                // A number is read as a string, so any numeric form is consumed without being
                // converted.
                in.nextString();
            } else if (peek == JsonToken.BOOLEAN) {
                in.nextBoolean();
            } else if (peek == JsonToken.NAME) {
                // A member name is consumed together with its value, so a whole object member is
                // skipped in one call.
                in.nextName();
                skipValue(in);
            } else if (peek == JsonToken.NULL) {
                in.nextNull();
            }
        }
    }
}
