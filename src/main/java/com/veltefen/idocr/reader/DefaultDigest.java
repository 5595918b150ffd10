package com.veltefen.idocr.reader;

/** The SM3 digest of BaseDigest behind the Digest interface; finish gives its hex text. */
class DefaultDigest extends Digest {

    private final BaseDigest digest = new BaseDigest();

    @Override
    public void update(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    @Override
    public String finish() {
        byte[] hash = new byte[32];
        digest.writeDigest(hash, 0);
        return HexUtil.toHex(hash);
    }
}
