package com.veltefen.idocr.reader;

public abstract class Digest {
    /**
     * Each call returns a new, independent DefaultDigest.
     */
    public static Digest getInstance() {
        return new DefaultDigest();
    }

    public abstract String finish();
}
