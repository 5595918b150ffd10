/*
 * Plain holder with no logic: its owner sets ready and codec. process writes into target from
 * targetPos onward, so target needs room past that point for the bytes produced.
 */
package com.didi.safety.onesdk.codec;

/** A stream encoder: once ready, its codec turns source bytes into target bytes. */
public class StreamCodec {
    public boolean ready;
    public Codec codec;

    /** Turns srcLen bytes of source from sourcePos into target from targetPos; returns the bytes written. */
    public interface Codec {
        int process(byte[] source, int sourcePos, int srcLen, byte[] target, int targetPos);
    }
}
