/*
 * Converts between JSON and plain Java values by recursion. read calls itself for every object
 * member and array element, and write calls itself for every map entry and list item. The type is
 * chosen from the next token when reading and from instanceof checks when writing. Only values
 * outside those checks go through the shared Gson instance from JsonUtils.
 */
package com.didichuxing.kop.util.json;

import com.didichuxing.kop.ResponseBean;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON value of any shape: an object as a {@link ResponseBean.DefaultData} map, an array as
 * a list, a whole number as a Long and another as a Double, text and booleans as they are. Writes
 * maps, lists and plain values back the same way.
 */
class LenientValueAdapter extends TypeAdapter<Object> {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys are written as their String.valueOf text, so a null key becomes the name
                // "null".
                out.name(String.valueOf(e.getKey()));
                write(out, e.getValue());
            }
            out.endObject();
        } else if (value instanceof List) {
            out.beginArray();
            for (Object v : (List<?>) value) {
                write(out, v);
            }
            out.endArray();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof String) {
            out.value((String) value);
        } else {
            // Any other object is first turned into a Gson tree, which is then streamed out.
            Streams.write(JsonUtils.getGson().toJsonTree(value), out);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_OBJECT:
                ResponseBean.DefaultData map = new ResponseBean.DefaultData();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case NUMBER:
                // The number is taken as text so it can be tried as a whole number first. "42"
                // gives Long 42, while "4.2", "1e3" or "9223372036854775808" (past Long's range)
                // fail parseLong and become Double.
                String number = in.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            // In well-formed input the only token left to reach here is STRING.
            default:
                return in.nextString();
        }
    }
}
