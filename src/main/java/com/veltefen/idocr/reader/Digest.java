/*
 * Abstract digest API whose factory returns a new DefaultDigest on each call.
 */
package com.veltefen.idocr.reader;

public abstract class Digest {
    public static Digest getInstance() {
        return new DefaultDigest();
    }

    public abstract void update(byte[] data, int offset, int length);

    public abstract String finish();
}
