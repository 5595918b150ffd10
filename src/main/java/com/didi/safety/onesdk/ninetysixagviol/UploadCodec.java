/*
 * Codec adapter that passes each process call to the upload task encoder's codec, and returns 0
 * until that encoder is ready.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.codec.StreamCodec.Codec;

/**
 * 编码器就绪时转交数据处理，否则返回0
 */
class UploadCodec implements Codec {

    final UploadTask reader;

    UploadCodec(UploadTask reader) {
        this.reader = reader;
    }

    @Override
    public int process(byte[] source, int sourcePos, int srcLen, byte[] target, int targetPos) {
        // Both checks must pass; a ready encoder whose codec is null still returns 0 rather than
        // delegating.
        if (reader.encoder.ready && reader.encoder.codec != null) {
            return reader.encoder.codec.process(source, sourcePos, srcLen, target, targetPos);
        }
        return 0;
    }
}
