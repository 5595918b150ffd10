/*
 * Stateless singleton that writes a point's fields through a DataOutputStream into a byte array,
 * in fixed order: two doubles, three floats, a long, then the provider.
 */
package com.didi.mapbizinterface.track;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Turns a point's map data into the bytes stored with the point (fields in a fixed order, big
 * endian, the provider as modified UTF-8 or an empty string).
 */
public final class ExtraPointSerializer {
    private static final ExtraPointSerializer INSTANCE = new ExtraPointSerializer();

    private ExtraPointSerializer() {
    }

    public static ExtraPointSerializer getInstance() {
        return INSTANCE;
    }

    public byte[] serialize(ExtraPointData data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The fixed part takes 8+8+4+4+4+8 = 36 bytes, and writeUTF adds a two-byte length, so a
        // null or empty provider gives 38 bytes.
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeDouble(data.longitude);
            out.writeDouble(data.latitude);
            out.writeFloat(data.accuracy);
            out.writeFloat(data.speed);
            out.writeFloat(data.bearing);
            out.writeLong(data.time);
            out.writeUTF(data.provider != null ? data.provider : "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Taken after the try block has closed the stream, so every write is in the array.
        return bytes.toByteArray();
    }
}
