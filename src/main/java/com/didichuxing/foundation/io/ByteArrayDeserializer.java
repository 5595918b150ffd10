/*
 * Copies the stream into memory in 8 KB chunks until read returns -1, then returns the bytes.
 * Try-with-resources closes the stream even when a read throws, as the Deserializer contract
 * requires.
 */
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.codec.Deserializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reply as it came, byte for byte.
 */
public class ByteArrayDeserializer implements Deserializer<byte[]> {

    @Override
    public byte[] deserialize(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
