/*
 * Reads all bytes through ByteArrayDeserializer, which also closes the stream, and decodes them as
 * UTF-8. Malformed bytes become replacement characters.
 */
package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.io.ByteArrayDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The reply as UTF-8 text.
 */
public class StringDeserializer implements Deserializer<String> {

    @Override
    public String deserialize(InputStream in) throws IOException {
        return new String(new ByteArrayDeserializer().deserialize(in), StandardCharsets.UTF_8);
    }
}
