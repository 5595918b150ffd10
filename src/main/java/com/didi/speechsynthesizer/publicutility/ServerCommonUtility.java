/*
 * Wraps the synthesizer's raw PCM in a Core Audio Format container so that a media player can open
 * it.
 */
package com.didi.speechsynthesizer.publicutility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Helpers for the synthesizer's audio.
 */
public final class ServerCommonUtility {

    /** The synthesizer's PCM: 16 kHz, one channel, 16-bit little-endian samples. */
    static final double SAMPLE_RATE = 16000;
    static final int CHANNELS = 1;
    static final int BITS = 16;

    private ServerCommonUtility() {
    }

    /**
     * Wraps raw PCM in a Core Audio Format file so that a media player can open it: the file
     * header, an audio description chunk ("desc") and the data chunk. CAF fields are big-endian.
     */
    public static byte[] addCAFHeaderForPCMData(byte[] pcm) {
        // 16-bit mono gives 2 bytes per frame.
        int bytesPerFrame = CHANNELS * BITS / 8;
        // The size adds 8 for the file header, 12 and 32 for the desc chunk's header and body, 12
        // for the data chunk's header and 4 for its edit count: 3200 bytes of PCM make a 3268-byte
        // file.
        ByteBuffer out = ByteBuffer.allocate(8 + 12 + 32 + 12 + 4 + pcm.length).order(ByteOrder.BIG_ENDIAN);
        out.put(new byte[]{'c', 'a', 'f', 'f'}).putShort((short) 1).putShort((short) 0);
        out.put(new byte[]{'d', 'e', 's', 'c'}).putLong(32);
        out.putDouble(SAMPLE_RATE).put(new byte[]{'l', 'p', 'c', 'm'});
        out.putInt(2); // kCAFLinearPCMFormatFlagIsLittleEndian
        out.putInt(bytesPerFrame).putInt(1).putInt(CHANNELS).putInt(BITS);
        // The data chunk's size counts the 4-byte edit count as well as the samples.
        out.put(new byte[]{'d', 'a', 't', 'a'}).putLong(4 + pcm.length);
        out.putInt(0); // edit count
        out.put(pcm);
        return out.array();
    }
}
