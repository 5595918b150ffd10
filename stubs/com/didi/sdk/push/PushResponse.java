// Stand-in for the push SDK (not rebuilt): one pushed message, its type, bytes and sequence id.
package com.didi.sdk.push;

public class PushResponse {

    private final int type;
    private final byte[] data;
    private final byte[] seqId;

    public PushResponse(int type, byte[] data, byte[] seqId) {
        this.type = type;
        this.data = data;
        this.seqId = seqId;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
