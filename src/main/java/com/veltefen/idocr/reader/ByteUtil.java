/*
 * Converts between ints or longs and byte arrays with the least significant byte first. For
 * example, toBytes(0x01020304) gives {0x04, 0x03, 0x02, 0x01}.
 */
package com.veltefen.idocr.reader;

/**
 * Little-endian conversions between numbers and bytes; DigestCore reverses them where it needs
 * big-endian order.
 */
public class ByteUtil {

    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The unsigned shift and the cast keep only the low 8 bits of each step, so negative
            // values convert as well.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The & 0xFF stops sign extension. Without it, a byte 0x80 would fill the upper bits
            // with ones. Only the first four bytes are read, and a shorter array throws.
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
