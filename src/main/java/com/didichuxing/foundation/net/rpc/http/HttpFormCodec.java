/*
 * Encodes a field map into a form body and decodes one back. encode joins key=value pairs with &
 * in the map's iteration order and URL-encodes both sides as UTF-8; text() chooses how each value
 * becomes text. decode splits on &, keeps the pairs in order in a LinkedHashMap, and always
 * returns string values.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.util.Codec;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields as an application/x-www-form-urlencoded body. Text, numbers and booleans go as they read;
 * other values as their serializer writes them (JSON when none is given).
 */
public class HttpFormCodec implements Codec<Map<String, ?>> {

    /**
     * The form media type, without a charset parameter.
     */
    static final MimeType FORM = MimeType.parse("application/x-www-form-urlencoded");

    /**
     * When null, values that are not simple go through Gson in text().
     */
    private final Serializer<Object> serializer;

    public HttpFormCodec() {
        this(null);
    }

    public HttpFormCodec(Serializer<Object> serializer) {
        this.serializer = serializer;
    }

    @Override
    public HttpEntity encode(Map<String, ?> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Example: {a: 1, b: "x y"} gives a=1&b=x+y, because URLEncoder writes a space as +. An
        // empty map gives an empty body.
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(text(e.getValue()), "UTF-8"));
        }
        return HttpBody.newInstance(FORM, form.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Map<String, ?> decode(HttpEntity entity) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new StringDeserializer().deserialize(entity.getContent()).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                // A pair without = maps to an empty value, so "flag" gives flag -> "". A repeated
                // key keeps its last value.
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private String text(Object value) throws IOException {
        // A null value matches none of these checks. It goes to the serializer when one is set;
        // otherwise Gson writes the text null.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        // A JsonPrimitive gives its bare value, so a JSON string is sent without quotes.
        if (value instanceof JsonPrimitive) {
            return ((JsonPrimitive) value).getAsString();
        }
        // JsonElements skip the serializer and always go out as Gson's JSON; for example, an
        // object becomes {"k":1}.
        if (serializer != null && !(value instanceof JsonElement)) {
            return new String(serializer.serialize(value), StandardCharsets.UTF_8);
        }
        return new Gson().toJson(value);
    }
}
