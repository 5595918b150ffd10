// Stand-in for the push SDK (not rebuilt): a pushed message whose body is raw bytes.
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {

    public ByteArrayPushResponse(int type, byte[] data, byte[] seqId) {
        super(type, data, seqId);
    }
}
